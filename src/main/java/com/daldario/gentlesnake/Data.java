/*
 * Keeps named values in four local text files, one per line as NAME:value, and reads or changes
 * them by name. The attributes array holds each file's names and the values array its defaults,
 * paired by index with filesName; makeFiles writes them out, and the constructor calls it when any
 * file is missing. Callers name an attribute, getFileFromAttribute finds the file that lists it,
 * and every get, put or add reads the whole file and, for writes, rewrites it line by line. Values
 * are stored as text and parsed as int or float on each read.
 */
package com.daldario.gentlesnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class Data {

	/**
	 * Index i here matches index i in attributes and values; these names are also the local file
	 * paths.
	 */
	private final String[] filesName = {"STATS", "UPGRADES", "SUCCESS", "OTHERS"};
	/**
	 * Comma-separated names for each file, in the order they are written; a name must not contain
	 * a comma, colon or newline, since those separate names, name from value, and lines.
	 */
	private final String[] attributes = {"MEILLEUR SCORE,MULTIPLICATEUR,ARGENT,MAX FRUITS MANGES EN UNE PARTIE,PARTIES JOUEES,PARTIE LA PLUS LONGUE,SUCCES CACHES DEBLOQUES," +
			"CLASSEMENTS AFFICHES,TOTAL FRUITS MANGES,TOTAL POMMES MANGES,TOTAL ORANGES MANGES,TOTAL RAISINS MANGES,TOTAL MYRTILLES MANGES,TOTAL POIRES MANGES,POMMES MANGES EN UNE PARTIE," +
			"ORANGES MANGES EN UNE PARTIE,RAISINS MANGES EN UNE PARTIE,MYRTILLES MANGES EN UNE PARTIE,POIRES MANGES EN UNE PARTIE,TOTAL EXPLOSIONS,TOTAL PILOTE AUTO,TOTAL INVINCIBILITES,TOTAL GELS," +
			"TOTAL COUTEAUX,MEILLEURE EXPLOSION,MEILLEUR PILOTE AUTO,MEILLEUR INVINCIBILITE,MEILLEUR GEL,EXPLOSIONS MAX EN UNE PARTIE,PILOTE AUTO MAX EN UNE PARTIE," +
			"INVINCIBILITES MAX EN UNE PARTIE,GELS MAX EN UNE PARTIE,PARTIES COUPEES MAX EN UNE PARTIE,TEMPS JOUE,", 
			"EXPLOSION,PILOTE AUTOMATIQUE,INVINCIBILITE,GEL,COUTEAU",
			"Bon debut,On progresse,Lentement mais surement,Les choses deviennent interessantes,On passe un cap,L'entrainement porte ses fruits,Millionnaire," +
			"C'etait pas si complique,Dieu existe,Petite cueillette,Une bonne tarte,Une grosse tarte,Tarte de 50 kg,Tarte de 100 kg,Une tonne de fruits," +
			"Feu d'artifice,Feu d'artifice du coin,Fete nationale,Joli feu d'artifice,C'est moi ou ca caille ?,On commence vraiment a se les peler,Bienvenu au Pole nord,Bien equipe," +				
			"Sans les mains,Sans les yeux,Sans les dents,Easy,Intouchable,Attrape toi si tu peux,God mod,On me voit. On me voit plus.,Petit petit petiiiiit," +
			"Encore plus petit,T'es ou ?,Bombe nucleaire,42,420,Au suivant,C'est qui le meilleur ?," +
			"Easter egg,Gros boom,Canon a neige,Translucide,Intelligence artificielle,Couteau de chef,Gentil garcon,Precis," +
			"Gros serpent,Le temps d'un brossage de dent correct,De justesse,TGV,Je mange pas de ton truc,Competiteur,Curieux," +
			"Fan de ce bonus,Addictif ce truc,Compensation de la frustration,Hyper addictif ce truc,Plus fort que moi tu meurs",
			"VERSION,PAD,SON"	};										
				
	// Each achievement entry: service id/description/start/goal/reward/hidden/unlocked
	private final String[] values = {"0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", "1,1,1,1,1",
			"ACHIEVEMENT_ID_1/Obtenir un score de 5000/0/5000/5/false/false,ACHIEVEMENT_ID_2/Obtenir un score de 10000/0/10000/10/false/false,ACHIEVEMENT_ID_3/Realiser un score de 20000/0/20000/15/false/false," +
			"ACHIEVEMENT_ID_4/Realiser un score de 50000/0/50000/20/false/false,ACHIEVEMENT_ID_5/Realiser un score de 100000/0/100000/25/false/false,ACHIEVEMENT_ID_6/Realiser un score de 500000/0/500000/30/false/false," +
			"ACHIEVEMENT_ID_7/Realiser un score de 1000000/0/1000000/35/false/false,ACHIEVEMENT_ID_8/Realiser un score de 5000000/0/5000000/40/false/false,ACHIEVEMENT_ID_9/Realiser un score de 10000000/0/10000000/100/false/false," +
			"ACHIEVEMENT_ID_10/Ammasser 100 fruits/0/100/5/false/false,ACHIEVEMENT_ID_11/Ammasser 500 fruits/0/500/10/false/false,ACHIEVEMENT_ID_12/Ammasser 1000 fruits/0/1000/15/false/false," +				
			"ACHIEVEMENT_ID_13/Ammasser 5000 fruits/0/5000/25/false/false,ACHIEVEMENT_ID_14/Ammasser 10000 fruits/0/10000/35/false/false,ACHIEVEMENT_ID_15/Ammasser 100000 fruits/0/100000/75/false/false," +
			"ACHIEVEMENT_ID_16/Realiser 3 explosion en une partie/0/3/5/false/false,ACHIEVEMENT_ID_17/Realiser 10 explosions en une partie/0/10/10/false/false,ACHIEVEMENT_ID_18/Realiser 20 explosions en une partie/0/20/30/false/false," +
			"ACHIEVEMENT_ID_19/Obtenir 5000 points en une explosion/0/5000/10/false/false,ACHIEVEMENT_ID_20/Realiser 18 secondes de gel en une partie/0/18/5/false/false,ACHIEVEMENT_ID_21/Realiser 60 secondes de gel en une partie/0/60/10/false/false," +
			"ACHIEVEMENT_ID_22/Realiser 120 secondes de gel en une partie/0/120/30/false/false,ACHIEVEMENT_ID_23/Obtenir 5000 points en un gel/0/5000/10/false/false,ACHIEVEMENT_ID_24/Passer 9 secondes en pilotage automatique en une partie/0/9/5/false/false," +
			"ACHIEVEMENT_ID_25/Passer 30 secondes en pilotage automatique en une partie/0/30/10/false/false,ACHIEVEMENT_ID_26/Passer 60 secondes en pilotage automatique en une partie/0/60/30/false/false,ACHIEVEMENT_ID_27/Obtenir 5000 points en un auto pilotage/0/5000/10/false/false," +
			"ACHIEVEMENT_ID_28/Passer 27 secondes en etant invincible en une partie/0/27/5/false/false,ACHIEVEMENT_ID_29/Passer 90 secondes en etant invincible en une partie/0/90/10/false/false,ACHIEVEMENT_ID_30/Passer 180 secondes en etant invincible en une partie/0/180/30/false/false," +
			"ACHIEVEMENT_ID_31/Obtenir 5000 points en une invincibilite/0/5000/10/false/false,ACHIEVEMENT_ID_32/Couper 9 bout de serpent en une partie/0/9/5/false/false,ACHIEVEMENT_ID_33/Couper 30 bout de serpent en une partie/0/30/10/false/false," +
			"ACHIEVEMENT_ID_34/Couper 60 bout de serpent en une partie/0/60/30/false/false,ACHIEVEMENT_ID_34/Exploser tous les fruits a l'ecran en une explosion/0/7/20/false/false,ACHIEVEMENT_ID_35/Jouer 42 parties/0/42/5/false/false," +
			"ACHIEVEMENT_ID_36/Jouer 420 parties/0/420/15/true/false,ACHIEVEMENT_ID_37/Charger un bonus entièrement en un seul gel/0/10/20/false/false,ACHIEVEMENT_ID_38/Prendre une capture d'ecran en battant son record/0/1/5/false/false," +
			"ACHIEVEMENT_ID_39/Appuyer 10 fois sur Rainbow Snake/0/1/5/true/false,ACHIEVEMENT_ID_40/Ameliorer l'explosion au maximum/1/5/10/false/false,ACHIEVEMENT_ID_41/Ameliorer le gel au maximum/1/5/10/false/false," +
			"ACHIEVEMENT_ID_42/Ameliorer l'invincibilite au maximum/1/5/10/false/false,ACHIEVEMENT_ID_43/Ameliorer le pilote automatique au maximum/1/5/10/false/false,ACHIEVEMENT_ID_44/Ameliorer le couteau au maximum/1/5/10/false/false," +
			"ACHIEVEMENT_ID_45/Regarder les credits/0/1/5/true/false,ACHIEVEMENT_ID_46/Realiser 12 parfaits de suite/0/12/10/false/false,ACHIEVEMENT_ID_47/Obtenir un serpent compose de 100 bouts de serpent/5/100/10/false/false," +
			"ACHIEVEMENT_ID_48/Jouer une partie de plus de 3 minutes/0/180/10/false/false,ACHIEVEMENT_ID_49/Manger un fruit avec un score de 1%/0/1/10/false/false,ACHIEVEMENT_ID_50/Manger 5 fruits sans avoir a changer de direction/0/5/10/false/false," +
			"ACHIEVEMENT_ID_51/Manger 10 fois de suite le meme fruit/0/10/10/false/false,ACHIEVEMENT_ID_52/Consulter 30 fois le classement/0/30/10/true/false,ACHIEVEMENT_ID_53/Obtenir tous les succes caches/0/4/10/false/false," +				
			"ACHIEVEMENT_ID_54/Activer 7 fois de suite le meme bonus/0/7/10/false/false,ACHIEVEMENT_ID_55/Jouer 10 parties de suite/0/10/5/false/false,ACHIEVEMENT_ID_56/Perdre a un mouvement d'un fruit/0/1/10/false/false," +
			"ACHIEVEMENT_ID_57/Jouer 30 parties de suite/0/30/10/false/false,ACHIEVEMENT_ID_58/Obtenir tous les succes du jeu/0/58/50/false/false",
			"0.9.9,none,true"};	

	/**
	 * If even one file is missing, makeFiles rewrites all four from the defaults, including files
	 * that already existed.
	 */
	public Data(){
		if(!filesExists()){
			makeFiles();
		}
	}
	
	/**
	 * Carries stored values into a fresh set of files: for each file present, its first N lines, N
	 * being the current attribute count, are read by position and become the new defaults before
	 * makeFiles rewrites everything. Because lines are matched by position and not by name, new
	 * attributes can only go at the end of a file's list; missing files get plain defaults.
	 */
	public void resolveIntegrity(){	
		for(int i = 0; i < attributes.length; i++){
			if(Gdx.files.local(filesName[i]).exists()){
				String[] mAttributes = attributes[i].split(",");
				String[] fAttributes = Gdx.files.local(filesName[i]).readString().split("\n");
				String values = "";
				for(int j = 0; j < mAttributes.length; j++){
					// Builds a list such as 5,1,0, whose trailing comma split drops again in
					// makeFiles.
					values += fAttributes[j].split(":")[1] + ",";
				}
				// this is needed because the local variable named values hides the field.
				this.values[i] = values;
			}
		}
		makeFiles();
	}

	/**
	 * Names come back in file order; an unknown file name gives index -1 and an
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] getAttributes(String fileName){
		return attributes[getFileFromName(fileName)].split(",");
	}
	
	/**
	 * The array is sized by the attribute list but filled by position from the file's lines, so it
	 * lines up with getAttributes only when the file follows the current list.
	 */
	public String[] getValuesAsStrings(String fileName){
		final String[] values = new String[attributes[getFileFromName(fileName)].split(",").length];
		final String[] content = Gdx.files.local(fileName).readString().split("\n");
		for(int i = 0; i < content.length; i++){
			values[i] = content[i].split(":")[1];
		}
		return values;
	}
	
	/**
	 * Writes only when the stored number is strictly lower: stored 120 with value 150 writes 150
	 * and returns true, while 150 against 150 writes nothing and returns false.
	 */
	public boolean replaceIfBigger(String attribute, int value){
		if(getIntValue(attribute) < value){
			putValue(attribute, value);
			return true;
		}
		return false;
	}
	
	public boolean replaceIfBigger(String attribute, float value){
		if(getFloatValue(attribute) < value){
			putValue(attribute, value);
			return true;
		}
		return false;
	}

	/**
	 * These forms only find the file holding the attribute; a name listed in no file leads to
	 * filesName[-1] and an ArrayIndexOutOfBoundsException.
	 */
	public void addValue(String attribute, String value){
		String fileName = filesName[getFileFromAttribute(attribute)];
		addValue(fileName, attribute, value);
	}
	
	public void addValue(String attribute, int value){
		String fileName = filesName[getFileFromAttribute(attribute)];
		addValue(fileName, attribute, value);
	}

	public void addValue(String attribute, float value){
		String fileName = filesName[getFileFromAttribute(attribute)];
		addValue(fileName, attribute, value);
	}

	/**
	 * Appends the text to the stored string instead of summing.
	 */
	public void addValue(String fileName, String attribute, String value){
		putValue(fileName, attribute, getStringValue(fileName, attribute) + value);
	}

	/**
	 * Read-modify-write of the whole file: with ARGENT:40 in STATS, adding 15 reads 40 and
	 * rewrites the line as ARGENT:55.
	 */
	public void addValue(String fileName, String attribute, int value){
		putValue(fileName, attribute, getIntValue(fileName, attribute) + value);
	}

	/**
	 * The float sum is written with String.valueOf, so 2 plus 0.5 is stored as 2.5, text that
	 * getIntValue can no longer parse.
	 */
	public void addValue(String fileName, String attribute, float value){
		putValue(fileName, attribute, getFloatValue(fileName, attribute) + value);
	}

	/**
	 * Adds several values with one read and one write. attributes must follow the file's own
	 * order, and a types entry must be int.class or float.class to be summed, since
	 * Integer.class.isAssignableFrom(int.class) is false; any other type lets the given value
	 * overwrite the stored one. The caller's values array is changed in place to hold the sums.
	 */
	public void addValues(String fileName, String[] attributes, String[] values, Class[] types){
		String[] oldValues = getStringValues(fileName, attributes);

		for(int i = 0; i < attributes.length; i++){
			if(types[i].isAssignableFrom(int.class)){
				values[i] = String.valueOf(Integer.valueOf(oldValues[i]) + Integer.valueOf(values[i]));
			}
			else if(types[i].isAssignableFrom(float.class)){
				values[i] = String.valueOf(Float.valueOf(oldValues[i]) + Float.valueOf(values[i]));
			}
		}
		
		putValues(fileName, attributes, values);
	}
	
	public void putValue(String attribute, String value){
		String fileName = filesName[getFileFromAttribute(attribute)];
		putValue(fileName, attribute, value);
	}

	public void putValue(String attribute, int value){
		String fileName = filesName[getFileFromAttribute(attribute)];
		putValue(fileName, attribute, value);
	}

	public void putValue(String attribute, float value){
		String fileName = filesName[getFileFromAttribute(attribute)];
		putValue(fileName, attribute, value);
	}

	/**
	 * Reads all lines, truncates the file, then appends each line back, replacing every line whose
	 * name matches; an unknown attribute leaves the content as it was. Each line now ends with a
	 * newline, unlike makeFiles' output, which split ignores because it drops the trailing empty
	 * entry.
	 */
	public void putValue(String fileName, String attribute, String value){
		FileHandle file = Gdx.files.local(fileName);
		String[] attributes = file.readString().split("\n");
		file.writeString("", false);

		for(String rAttribute : attributes){
			// Only the text before the first colon is compared, so the name must match exactly,
			// case included.
			if(rAttribute.split(":")[0].equals(attribute)){
				rAttribute = attribute + ":" + value;
			}
			file.writeString(rAttribute + "\n", true);
		}
	}

	public void putValue(String fileName, String attribute, int value){
		putValue(fileName, attribute, String.valueOf(value));
	}

	public void putValue(String fileName, String attribute, float value){
		putValue(fileName, attribute, String.valueOf(value));
	}

	/**
	 * Single pass in file order: remplacedAttributes advances only on a match, so attributes must
	 * be given in the order they appear in the file. With file order A,B,C, asking for [C,A]
	 * replaces C and never reaches A.
	 */
	public void putValues(String fileName, String[] attributes, String[] values){
		FileHandle file = Gdx.files.local(fileName);
		String[] fileAttributes = file.readString().split("\n");
		file.writeString("", false);
		int remplacedAttributes = 0;

		for(int i = 0; i < fileAttributes.length; i++){
			String[] splitedAttribute = fileAttributes[i].split(":");
			String newLine;
			if(remplacedAttributes < attributes.length && splitedAttribute[0].equals(attributes[remplacedAttributes])){
				newLine = attributes[remplacedAttributes] + ":" + values[remplacedAttributes];
				remplacedAttributes++;
			}
			else{
				// Unmatched lines are rebuilt from the name and the first part after the colon, so
				// text after a second colon would be lost.
				newLine = splitedAttribute[0] + ":" + splitedAttribute[1];
			}
			file.writeString(newLine + "\n", true);
		}
	}

	public String getStringValue(String attribute){
		String fileName = filesName[getFileFromAttribute(attribute)];
		return getStringValue(fileName, attribute);
	}

	public int getIntValue(String attribute){
		String fileName = filesName[getFileFromAttribute(attribute)];
		return getIntValue(fileName, attribute);
	}

	public float getFloatValue(String attribute){
		String fileName = filesName[getFileFromAttribute(attribute)];
		return getFloatValue(fileName, attribute);
	}

	/**
	 * Returns the first line whose name matches; an unknown attribute gives the text ERROR, which
	 * getIntValue and getFloatValue then fail to parse with NumberFormatException.
	 */
	public String getStringValue(String fileName, String attribute){
		FileHandle file = Gdx.files.local(fileName);
		String[] attributes = file.readString().split("\n");

		for(String rAttribute : attributes){
			String[] splitedAttribute = rAttribute.split(":");
			if(splitedAttribute[0].equals(attribute)){
				return splitedAttribute[1];
			}
		}
		return "ERROR";
	}

	/**
	 * Same ordered single pass as putValues; entries for names that are absent or out of order
	 * stay null, and addValues would then fail parsing them.
	 */
	public String[] getStringValues(String fileName, String[] attributes){
		FileHandle file = Gdx.files.local(fileName);
		String[] fileAttributes = file.readString().split("\n");
		String[] values = new String[attributes.length];
		int attributesGathered = 0;
		
		for(int i = 0; i < fileAttributes.length; i++){
			String[] splitedAttribute = fileAttributes[i].split(":");
			if(attributesGathered < attributes.length && splitedAttribute[0].equals(attributes[attributesGathered])){
				values[attributesGathered] = splitedAttribute[1];
				attributesGathered++;
			}
		}
		return values;
	}
	
	public int getIntValue(String fileName, String attribute){
		return Integer.valueOf(getStringValue(fileName, attribute));
	}

	public float getFloatValue(String fileName, String attribute){
		return Float.valueOf(getStringValue(fileName, attribute));
	}
	
	/**
	 * Takes the index-th name of the file's current list and reads it by name, e.g. index 2 in
	 * STATS reads ARGENT.
	 */
	public String getValueFromIndex(String fileName, int index){
		return getStringValue(fileName, attributes[getFileFromName(fileName)].split(",")[index]);
	}

	/**
	 * Overwrites every file with its defaults, pairing the j-th name with the j-th value, so
	 * values[i] needs at least as many entries as attributes[i]; the time taken is printed.
	 */
	private void makeFiles(){
		long time = System.currentTimeMillis();
		String content = "";
		String[] splitedAttributes;
		String[] splitedValues;
		for(int i = 0; i < filesName.length; i++){
			splitedAttributes = attributes[i].split(",");
			splitedValues = values[i].split(",");
			for(int j = 0; j < splitedAttributes.length; j++){
				content += splitedAttributes[j] + ":" + splitedValues[j] + "\n";
			}
			// substring cuts the last newline; content is not empty here because each file's list
			// has entries.
			Gdx.files.local(filesName[i]).writeString(content.substring(0, content.length()-1), false);
			content = "";
		}
		System.out.println("Création des fichiers : " + (System.currentTimeMillis() - time) + "ms");
	}

	/**
	 * Returns false as soon as any one of the four files is missing.
	 */
	private boolean filesExists(){
		for(String fileName : filesName){
			if(!(Gdx.files.local(fileName).exists())){
				return false;
			}
		}
		return true;
	}

	/**
	 * Linear search that re-splits each list on every call; the first file listing the name wins,
	 * and -1 means none does.
	 */
	private int getFileFromAttribute(String attribute){
		for(int i = 0; i < filesName.length; i++){
			String[] attributes = this.attributes[i].split(",");
			for(int j = 0; j < attributes.length; j++){
				if(attributes[j].equals(attribute)){
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns -1 for an unknown name, which callers then use directly as an array index.
	 */
	private int getFileFromName(String name){
		for(int i = 0; i < filesName.length; i++){
			if(filesName[i].equals(name))
				return i;
		}
		return -1;
	}
}
