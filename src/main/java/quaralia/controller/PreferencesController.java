/*
 * Keeps user settings in the Java Preferences user node for this class's package: the file to open
 * automatically, whether to use it, the backup interval in minutes, and a backup count. Each
 * setter writes one key and flushes it at once. Getters fall back to the public default constants
 * when a key is absent. Changing the backup interval also makes the backup controller update its
 * timer.
 */
package quaralia.controller;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

public class PreferencesController {
	
	//Variables
	private Preferences prefs;
	private final MainController MAIN_CONTROLLER;
	
	//Setup Defaults
	public static final boolean USE_OPEN_FILE = true;
	/**
	 * Default returned by getBackupMinutes when no value is stored.
	 */
	public static final int BACKUP_TIME = 15; //in min
	/**
	 * Default returned by getAantBackups when no value is stored.
	 */
	public static final int BACKUP_AANT = 5;
	
	//Static identifiers
	public static final String ID_OPEN_FILE = "AutoOpenFile";
	public static final String ID_USE_OPEN_FILE = "UseAutoOpenFile";
	public static final String ID_BACKUP_TIME = "BackupTime";
	public static final String ID_BACKUP_AANT = "BackupAant";
	
	public PreferencesController(MainController main){
		this.MAIN_CONTROLLER = main;
		
		try {
			// The node is tied to the package of this class, so every instance shares the same
			// stored values.
			prefs = Preferences.userNodeForPackage(this.getClass());
		} catch (java.lang.SecurityException e) {
			prefs = null;
			JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
					"Dit programma kan geen preferencies instellen!\nVraag aan de uitgever van dit programma voor hulp.\n"
					+ "Security Exception: Het aanpassen van het Register word geweigerd!\n"+e.getMessage(),
		    		"Registry error", JOptionPane.ERROR_MESSAGE);
		}
		try {
			prefs.flush();
		} catch (BackingStoreException e) {e.printStackTrace();}		
	}
	
	public Preferences getPrefs(){return this.prefs;}
	
	public void setAutoOpenFile(String absOpenFile){
		prefs.put(ID_OPEN_FILE, absOpenFile);
		try {
			prefs.flush();
		} catch (BackingStoreException e) {e.printStackTrace();}
	}
	
	public String getAutoOpenFile(){
		// When the use flag is off, an empty string is returned even if a path is stored.
		if(prefs.getBoolean(ID_USE_OPEN_FILE, USE_OPEN_FILE)) return prefs.get(ID_OPEN_FILE, "");
		else return "";
	}
	
	public boolean getUseAutoFileSave(){
		return prefs.getBoolean(ID_USE_OPEN_FILE, USE_OPEN_FILE);
	}
	
	public void setUseAutoFileSave(boolean setUse){
		prefs.putBoolean(ID_USE_OPEN_FILE, setUse);
		try {
			prefs.flush();
		} catch (BackingStoreException e) {e.printStackTrace();}		
	}	
	
	public int getBackupMinutes(){
		return prefs.getInt(ID_BACKUP_TIME, BACKUP_TIME);
	}
	
	public void setBackupMinutes(int minutes){
		prefs.putInt(ID_BACKUP_TIME, minutes);
		try {
			prefs.flush();
		} catch (BackingStoreException e) {e.printStackTrace();}
		
		// Runs after the new value is stored, so the backup controller can read it from here.
		MAIN_CONTROLLER.getBACKUP_CONTROLLER().updateBackupTimer();
	}
	
	public int getAantBackups(){
		return prefs.getInt(ID_BACKUP_AANT, BACKUP_AANT);
	}
	
	public void setAantBackups(int aant){
		prefs.putInt(ID_BACKUP_AANT, aant);
		try {
			prefs.flush();
		} catch (BackingStoreException e) {e.printStackTrace();}
	}
	
}
