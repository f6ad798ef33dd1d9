/*
 * Handles the archive table's add, edit, remove and copy-to-playlist actions. Each action reads
 * the selection from the archive table, asks the user through a dialog, and then hands the change
 * to the data-ops controller. After an archive change, flipFullArchive pushes the container back
 * into the table and the data is marked as changed. Adding and editing first ask the indexing
 * controller whether the artist's Belgian flag conflicts with earlier entries. If it does, the
 * user settles it, and that answer also rewrites the index.
 */
package quaralia.controller;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import quaralia.gui.ArchiefSongDialog;
import quaralia.model.ArchiefSong;

public class ArchiefGuiController {
	private final MainController MAIN_CONTROLLER;
	
	public ArchiefGuiController(MainController main) {
		MAIN_CONTROLLER = main;
	}
	
	public void addSong() {
		// The dialog yields null when the user cancels, and then nothing is changed.
		ArchiefSongDialog asd = new ArchiefSongDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW());
		ArchiefSong newSong = asd.getNewSong();
		if(newSong == null) {
			return;
		}
		// A false result means this artist is recorded as both Belgian and not Belgian. The user's
		// pick is written to the index and to the new song, and cancelling drops the whole add.
		if(!MAIN_CONTROLLER.getINDEXING_CONTROLLER().checkArchiefIsbelgisch(newSong.isBelgisch(), newSong.getArtiest())) {
			String[] keuzes = {"Belgisch", "Niet Belgisch"};
			String s = (String)JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
					"Er is (nu of in het verleden) tegendraadse info ingevuld:\n" + newSong.getArtiest() + " is aangeduid als zowel belgisch als niet belgisch.\nWat is correct?", 
					"Belgisch of niet Belgisch", 
					JOptionPane.PLAIN_MESSAGE, 
					null, keuzes, keuzes[1]);
			//Cancel
			if(s == null || s.length() <= 0) {
				return;
			}
			MAIN_CONTROLLER.getINDEXING_CONTROLLER().setBelgisch(s.equalsIgnoreCase(keuzes[0]), newSong.getArtiest());
			newSong.setBelgisch(s.equalsIgnoreCase(keuzes[0]));
		}
		// A null old song makes editArchief only add. flipFullArchive then recounts plays per
		// artist and title and reloads the table model from the container.
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().editArchief(null, newSong);
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
	}
	
	public void editSong() {
		int selectedViewRow = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getSelectedRow();
		if(selectedViewRow < 0) {
			return;
		}
		// The table may be sorted, so the view row is mapped to the model row before the song is
		// looked up. For example, view row 0 can be model row 12.
		int selectedModelRow = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getRowSorter().convertRowIndexToModel(selectedViewRow);
		ArchiefSong oldSong = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getARCHIEF_TABEL_MODEL().getRowEntry(selectedModelRow);
		if(oldSong == null) {
			return;
		}
		
		ArchiefSongDialog asd = new ArchiefSongDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), oldSong);
		ArchiefSong newSong = asd.getNewSong();
		if(newSong == null) {
			return;
		}
		if(!MAIN_CONTROLLER.getINDEXING_CONTROLLER().checkArchiefIsbelgisch(newSong.isBelgisch(), newSong.getArtiest())) {
			String[] keuzes = {"Belgisch", "Niet Belgisch"};
			String s = (String)JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
					"Er is (nu of in het verleden) tegendraadse info ingevuld:\n" + newSong.getArtiest() + " is aangeduid als zowel belgisch als niet belgisch.\nWat is correct?", 
					"Belgisch of niet Belgisch", 
					JOptionPane.PLAIN_MESSAGE, 
					null, keuzes, keuzes[1]);
			//Cancel
			if(s == null || s.length() <= 0) {
				return;
			}
			MAIN_CONTROLLER.getINDEXING_CONTROLLER().setBelgisch(s.equalsIgnoreCase(keuzes[0]), newSong.getArtiest());
			newSong.setBelgisch(s.equalsIgnoreCase(keuzes[0]));
		}
		// editArchief removes the matching old song and then adds the edited one, so an edit is a
		// replace.
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().editArchief(oldSong, newSong);
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
	}
	
	public void removeSong() {
		int[] selectedRowNumbers = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getSelectedRows();
		if(selectedRowNumbers.length == 0) {
			return;
		}
		int n = JOptionPane.showOptionDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
				"Zeker dat je " + selectedRowNumbers.length + " item(s) wilt verwijderen?",
				"Verwijderen",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,
				null,
				null);
		if(n != JOptionPane.YES_OPTION) { //Prompted & No => Cancel
			return;
		}
		//Make toDeleteList
		List<ArchiefSong> toDeleteList = new ArrayList<>();
		// Every selected song is resolved to its model entry before any is removed, so all lookups
		// use the table as it was shown.
		for(int i = 0; i < selectedRowNumbers.length; i++) {
			int selectedModelRow = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getRowSorter().convertRowIndexToModel(selectedRowNumbers[i]);
			ArchiefSong oldSong = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getARCHIEF_TABEL_MODEL().getRowEntry(selectedModelRow);
			toDeleteList.add(oldSong);
		}
		for(ArchiefSong aSong : toDeleteList) {
			// A null new song makes editArchief a pure removal.
			MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().editArchief(aSong, null);
		}
		
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
	}
	
	public void copyToPlaylist() {
		int[] selectedRowNumbers = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getSelectedRows();
		if(selectedRowNumbers.length == 0) {
			return;
		}
		List<String> playlistNamesList = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getTabNames();
		// The archive has its own tab, so its name is dropped to leave only playlists as targets.
		playlistNamesList.remove("Archief");
		String[] keuzes = playlistNamesList.toArray(new String[playlistNamesList.size()]);
		if(keuzes.length == 0) {  //array would have length 0 if playlistNamesList is empty (=size is 0)
			return;
		}
		String s = (String)JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
				"Selecteer de gewenste afspeellijst:", 
				"Kopieer archief data naar playlist", 
				JOptionPane.PLAIN_MESSAGE, 
				null, keuzes, keuzes[0]);
		List<ArchiefSong> copyList = new ArrayList<>();
		if(s == null || s.length() <= 0) { //Cancel
			return;
		}
		for(int i = 0; i < selectedRowNumbers.length; i++) {
			int selectedModelRow = MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getRowSorter().convertRowIndexToModel(selectedRowNumbers[i]);
			copyList.add(MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getARCHIEF_TABEL_MODEL().getRowEntry(selectedModelRow));
		}
		// Copies keep the artist, title, Belgian flag and comment, and the target playlist tab is
		// then redrawn.
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().copyArchiefToPlaylist(copyList, s);
	}
}
