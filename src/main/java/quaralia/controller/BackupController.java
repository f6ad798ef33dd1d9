/*
 * Makes timed backups of the database into a Backups folder under the user's home directory. A
 * Swing timer fires actionPerformed, which turns on the busy indicator and runs backup on a new
 * thread. backup saves a timestamped .wwdb file, prunes the oldest files down to the configured
 * count and turns the indicator off. After each run the timer is restarted from the preferences,
 * and an interval of zero leaves it stopped.
 */
package quaralia.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.FileSystems;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class BackupController implements ActionListener {
	private final MainController MAIN_CONTROLLER;
	private Timer backupTimer;
	
	public static final String SAVE_DIRECTORY_LOC = System.getProperty("user.home");
	public static final String SAVE_DIRECTORY_NAME = FileSystems.getDefault().getSeparator() + "WietersWorld";
	
	private static final String BACKUP_DIRECTORY_NAME = FileSystems.getDefault().getSeparator() + "Backups";
	
	public BackupController(MainController main) {
		MAIN_CONTROLLER = main;
		// Minutes become milliseconds, so 15 minutes gives 900000. With 0 the timer is built but
		// never started, so no backups run.
		backupTimer = new Timer(MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().getBackupMinutes() * 60 * 1000, this);
		backupTimer.setInitialDelay(20000); //wait 20 seconds after startup
		if(MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().getBackupMinutes() == 0) {
			return;
		}
		backupTimer.start();
	}
	
	public void updateBackupTimer() {
		backupTimer.stop();
		int backupMillis = MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().getBackupMinutes() * 60 * 1000;
		if(backupMillis == 0) {
			return;
		}
		backupTimer.setDelay(backupMillis);
		// Setting the initial delay as well makes the next backup come a full interval after this
		// call, instead of after the 20 seconds used at startup.
		backupTimer.setInitialDelay(backupMillis);
		backupTimer.start();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MAIN_CONTROLLER.getGUI_MAINWINDOW().getBUSY_INDICATOR().setSaving(true);
		Thread backupThread = new Thread() {
			public void run() {
				backup();
				updateBackupTimer();
			}
		};
		backupThread.start();
	}
	
	
	public void backup() {
		File homeDir = new File(SAVE_DIRECTORY_LOC);
		if(!homeDir.isDirectory()) {
			backupError("Kan geen backups maken!\nOpslag locatie " + SAVE_DIRECTORY_LOC + " bestaat niet!");
			return;
		}
		File backupDir = new File(SAVE_DIRECTORY_LOC + SAVE_DIRECTORY_NAME + BACKUP_DIRECTORY_NAME);
		if(!backupDir.exists()) {
			if(!backupDir.mkdirs()) {
				backupError("Kan geen backups maken!\nOpslag locatie " + SAVE_DIRECTORY_LOC + SAVE_DIRECTORY_NAME + BACKUP_DIRECTORY_NAME + " kon niet worden aangemaakt!");
				return;
			}
		}
		// Naming files by this timestamp makes alphabetical order match time order, which
		// getOldestFile relies on.
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		//een backup is geen opslag: de niet-opgeslagen status blijft
		boolean dataChanged = MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().isDataChanged();
		MAIN_CONTROLLER.getIO_CONTROLLER().saveFile(backupDir.getAbsolutePath() + FileSystems.getDefault().getSeparator() + now + ".wwdb");
		if(dataChanged) {
			MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
		}
		
		// The pruning loop runs the file count minus the allowed count times, so 7 files with 5
		// allowed deletes the two oldest.
		List<File> backupFiles = getBackupFiles(backupDir);
		//Remove the oldest backups until only the allowed amount remains
		for(int i = backupFiles.size()-1; i >= MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().getAantBackups(); i--) {
			File deleteFile = getOldestFile(backupFiles);
			deleteFile.delete();
			backupFiles.remove(deleteFile);
		}
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				MAIN_CONTROLLER.getGUI_MAINWINDOW().getBUSY_INDICATOR().setSaving(false);
				
			}
		});
	}
	
	public List<File> getBackupFiles(File backupDir) {
		List<File> backupFiles = new ArrayList<>();
		for(File f : backupDir.listFiles()) {
			// Only .wwdb files count, so other files in the folder are never pruned.
			if(f.getName().endsWith(".wwdb")) {
				backupFiles.add(f);
			}
		}
		return backupFiles;
	}
	
	public File getOldestFile(List<File> fileList) {
		// Needs a non-empty list. The name that sorts first, ignoring case, is the earliest
		// timestamp.
		File returnFile = fileList.get(0);
		for(File f : fileList) {
			if(f.getName().compareToIgnoreCase(returnFile.getName()) < 0) {
				returnFile = f;
			}
		}
		return returnFile;
	}
	
	private void backupError(String msg) {
		JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), msg, "Backup Error", JOptionPane.ERROR_MESSAGE);
		//de backup stopt hier: de busy indicator gaat weer uit
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				MAIN_CONTROLLER.getGUI_MAINWINDOW().getBUSY_INDICATOR().setSaving(false);
			}
		});
	}
}
