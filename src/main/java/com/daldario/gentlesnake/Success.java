package com.daldario.gentlesnake;

import java.util.ArrayList;

public class Success
{
	
	/** Identifiant du succès*/
	private String id;
	
	/** Titre du succes*/
	private String title;
	
	/** Description du succes*/
	private String description;
	
	/** Valeur du succes*/
	private int value;
	
	/** Valeur à atteindre pour débloquer le succes*/
	private int valueToReach;
	
	/** Points procurés par le succès*/
	private int points;
	
	/** Si le succès doit être affiché ou non*/
	private boolean hidden;
	
	/** Si le succès est fait ou non*/
	private boolean done;
	
	/** Si le succès à changé*/
	private boolean changes;
	
	/** Tous les succès du jeu*/
	private static Success[] success = getAllSuccess(new Data());
	
	public Success(String id, String title, String description, int value, int valueToReach, int points, boolean hidden, boolean done)
	{
		this.id = id;
		this.title = title;
		this.description = description;
		this.value = value;
		this.valueToReach = valueToReach;
		this.points = points;
		this.hidden = hidden;
		this.done = done;
		this.changes = false;
	}
	
	/** Affiche le succès dans la console*/
	@Override
	public String toString()
	{
		// Prints to the console as a side effect and returns the default Object text, not the
		// title.
		System.out.println("--- " + this.title + " ---");
		System.out.println(this.value + " - " + this.valueToReach);
		System.out.println(this.done);
		System.out.println("----------------");
		
		return super.toString();
	}
	
	/** Mettre à jour le succès suivant la valeur actuelle*/
	public void update(int value, Data data, Main main)
	{
		/** Si le succès est déjà fait on ne le met pas à jour*/
		if(this.done)
		{
			return;
		}
		
		// Reaching or passing the target caps value at valueToReach before unlocking, e.g. 12
		// against a target of 10 stores 10.
		if(value >= this.valueToReach)
		{
			this.value = this.valueToReach;
			this.changes = true;
			this.unlock(data, main);
		}
		else
		{
			this.value = value;
			this.changes = true;
		}
	}
	
	/** Mettre à jour le succès si la nouvelle valeur est plus grande*/
	public void updateIfBigger(int value, Data data, Main main)
	{
		/** Si le succès est déjà fait on ne le met pas à jour*/
		if(this.done)
		{
			return;
		}
		
		// Only an increase is applied, so a lower score never lowers the progress.
		if(value > this.value)
		{
			this.value = value;
			this.changes = true;
			
			if(value >= this.valueToReach)
			{
				System.out.println(this.value + " is to high for " + this.valueToReach);
				
				this.value = value;
				this.changes = true;
				
				this.unlock(data, main);
			}
		}
	}
	
	/** Mettre à jour la ligne du succès stockée*/
	public void updateData(Data data, Main main)
	{
		/** La valeur ne dépasse pas la valeur à atteindre*/
		if(this.value > this.valueToReach)
		{
			this.value = this.valueToReach;
		}
		
		/** Si le succès à changé*/
		if(this.changes)
		{
			/** Si le succès est fait on ajoute un multiplicateur*/
			if(this.done)
			{
				// One multiplier is added per save of a done success, not once per unlock; a
				// success that is done and changed again adds another.
				data.addValue("MULTIPLICATEUR", 1);	
			}
			
			data.putValue("SUCCESS", this.title, this.id + "/" + this.description + "/" + this.value + "/" + this.valueToReach + "/" + this.points + "/" + this.hidden + "/" + this.done);
			
			System.out.println("Succès " + this.title + " mis à jour. Done :" + this.done);
			
			// Clearing the flag stops the next save of this success, or updateAllSuccessData, from
			// writing it again.
			this.changes = false;
		}
	}
	
	/** Débloquer le succès*/
	public void unlock(Data data, Main main)
	{
		long time = System.currentTimeMillis();
		
		/** Finir le succes*/
		this.done = true;
		this.changes = true;
		
		/** Avancer le meta succès "Plus fort que moi tu meurs"*/
		Success.getSuccess("Plus fort que moi tu meurs").update(Success.getSuccess("Plus fort que moi tu meurs").value + 1, data, main);
		
		/** Si le succès est caché*/
		if(this.hidden)
		{
			// The hidden counter is stored before Curieux reads it, so Curieux sees the count
			// including this unlock.
			data.addValue("SUCCES CACHES DEBLOQUES", 1);
			Success.getSuccess("Curieux").update(data.getIntValue("SUCCES CACHES DEBLOQUES"), data, main);
		}
		
		/** Si on est connecté à google plays game services*/
		if(main.actionResolver.getSignedInGPGS())
		{
			main.actionResolver.unlockAchievementGPGS(this.id);
		}
		
		System.out.println("Succès " + this.title + " déverrouillé ! (" + (System.currentTimeMillis() - time) + "ms)");
	}
	
	/** Renvoie du tableau statique */
	public static Success[] getSuccess()
	{
		return Success.success;
	}
	
	/** Renvoie tous les succès du jeu dans un tableau*/
	private static Success[] getAllSuccess(Data data)
	{
		/** Tous les succes créés*/
		String[] successNames = data.getAttributes("SUCCESS");
		// Titles and rows are paired by index, so getAttributes and getValuesAsStrings must return
		// them in the same order.
		Success[] success = new Success[successNames.length];
		String[] values = data.getValuesAsStrings("SUCCESS"); 
		String[] infos;
		
		/** Création de tous les succès*/
		for(int i = 0; i < success.length; i++)
		{
			// Each stored row is "id/description/value/valueToReach/points/hidden/done", in the
			// same order updateData and updateAllSuccessData write it; a '/' inside a description
			// shifts every later field and breaks the parse.
			infos = values[i].split("/");
			
			success[i] = new Success(infos[0], successNames[i], infos[1], Integer.valueOf(infos[2]), Integer.valueOf(infos[3]), Integer.valueOf(infos[4]), Boolean.valueOf(infos[5]),  Boolean.valueOf(infos[6]));
		}
		
		System.out.println("Récupération de tous les succès");
		
		return success;
	}
	
	/** Récupère un succès via son titre*/
	public static Success getSuccess(String name)
	{
		// Lookup is by title, not id, and does a linear scan; an unknown title returns null and
		// every caller here dereferences it straight away.
		for(int i = 0; i < Success.success.length; i++)
		{
			if(Success.success[i].title.equals(name))
			{
				return Success.success[i];
			}
		}
		
		return null;
	}
	
	/** Mettre à jour tous les succès*/
	public static void updateAllSuccessData(Data data)
	{
		long time = System.currentTimeMillis();
		
		/** Liste des succès à mettre à jour*/
		ArrayList<String> successName = new ArrayList<String>();
		ArrayList<String> successInfos = new ArrayList<String>();
		
		/** multiplicateur à ajouter pour les succès faits*/
		int multiplicatorToAdd = 0;
		
		/** Ajout à la liste de tous les succès à mettre à jour*/
		for(int i = 0; i < Success.success.length; i++)
		{
			// Only changed successes are written, so a batch with no changes writes empty arrays
			// and adds a multiplier of zero.
			if(Success.success[i].changes)
			{
				// Same cap as updateData, so a stored row never holds a value above its target.
				if(Success.success[i].value > Success.success[i].valueToReach)
				{
					Success.success[i].value = Success.success[i].valueToReach;
				}
				
				successName.add(Success.success[i].title);
				successInfos.add(Success.success[i].id + "/" + Success.success[i].description + "/" + Success.success[i].value + "/" + Success.success[i].valueToReach + "/" + Success.success[i].points + "/" + Success.success[i].hidden + "/" + Success.success[i].done);
				
				if(Success.success[i].done)
				{
					multiplicatorToAdd++;
				}
				
				System.out.println("Succès " + Success.success[i].title + " update. Done = " + Success.success[i].done);
				
				// As in updateData, the flag is cleared once the row is queued, so a later save writes
				// it and adds its multiplier only after a new change.
				Success.success[i].changes = false;
			}
		}
		
		/** Conversion de l'arraylist vers le tableau correspondant*/
		String[] attributes = new String[successName.size()];
		attributes = successName.toArray(attributes);
		String[] values = new String[successInfos.size()];
		values = successInfos.toArray(values);
		
		System.out.println("Succès à mettre à jour : " + attributes.length);
		
		/** Mise à jour par rapport aux données des succès*/
		data.putValues("SUCCESS", attributes, values);
		
		/** Ajout des multiplicateurs correspondant*/
		data.addValue("MULTIPLICATEUR", multiplicatorToAdd);
		
		System.out.println("Multiplicateur à ajouter : " + multiplicatorToAdd);
		System.out.println("Update de tous les succès : " + (System.currentTimeMillis() - time) + "ms");
	}
	
	/** Charge tous les succès dans le tableau statique*/
	public static void loadSuccess(Data data)
	{
		Success.success = Success.getAllSuccess(data);
	}
	
	/**Identifiant du succès*/
	public String getID() 
	{
		return id;
	}
	
	/**Titre du succes*/
	public String getTitle() 
	{
		return title;
	}
	
	/**Description du succes*/
	public String getDescription() 
	{
		return description;
	}
	
	/**Valeur du succes*/
	public int getValue() 
	{
		return value;
	}
	
	/**Valeur à atteindre pour débloquer le succes*/
	public int getValueToReach() 
	{
		return valueToReach;
	}
	
	/**Si le succès doit être affiché ou non*/
	public boolean isHidden() 
	{
		return hidden;
	}
	
	/**Points procurés par le succès*/
	public int getPoints() 
	{
		return points;
	}
	
	/**Si le succès est fait ou non*/
	public boolean isDone() 
	{
		return done;
	}
}
