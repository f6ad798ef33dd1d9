package quaralia.controller;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import quaralia.model.ArchiefContainer;
import quaralia.model.ArchiefSong;
import quaralia.model.PlaylistContainer;
import quaralia.model.PlaylistSong;

/**
 * Applies changes to the model containers and keeps the window title and the unsaved flag in step
 * with them.
 */
public class DataOpsController {
	private final MainController MAIN_CONTROLLER;
	
	private boolean dataChanged = false;
	
	public DataOpsController(MainController main) {
		MAIN_CONTROLLER = main;
		setDataSaved();
	}
	
	/**
	 * A null old song means insert, a null new song means delete, both non-null means replace; any
	 * call marks the data changed.
	 */
	public void editArchief(ArchiefSong oldSong, ArchiefSong newSong) {
		ArchiefContainer archiefContainer = MAIN_CONTROLLER.getModel_ArchiefContainer();
		if(oldSong != null) {
			archiefContainer.matchRemove(oldSong);
		}
		if(newSong != null) {
			archiefContainer.add(newSong);
		}
		setDataChanged();
	}
	
	/**
	 * Does nothing when no playlist has that name.
	 */
	public void editPlaylist(PlaylistSong oldSong, PlaylistSong newSong, String playlistName) {
		PlaylistContainer playlistContainer = getPlaylist(playlistName);
		if(playlistContainer == null) {
			return;
		}
		if(oldSong != null) {
			playlistContainer.matchRemove(oldSong);
		}
		if(newSong != null) {
			playlistContainer.add(newSong);
		}
		setDataChanged();
	}
	
	/**
	 * 
	 * @return true if anything has been changed since save/load to file
	 */
	public boolean isDataChanged() {
		return dataChanged;
	}
	
	/**
	 * Method to call when data is changed (by adding/editing a playlist or archive)
	 */
	public void setDataChanged() {
		// The title gets " *" to show unsaved changes; a new file with no save path shows as new.
		MAIN_CONTROLLER.getGUI_MAINWINDOW().setTitle("Wieters World Muziek Database - " + 
				(MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getAutoFileSave() == "" ? " Nieuw Bestand *" : MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getAutoFileSave() + " *"));
		dataChanged = true;
	}
	
	/**
	 * Will be called upon saving or loading a file
	 */
	public void setDataSaved() {
		try {
			MAIN_CONTROLLER.getGUI_MAINWINDOW().setTitle("Wieters World Muziek Database - " + 
					(MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getAutoFileSave() == "" ? " Nieuw Bestand" : MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getAutoFileSave()));
		} catch(NullPointerException e) {
			//Used if this is called before main_gui_controller gets initialized
		}
		dataChanged = false;
	}
	
	/**
	 * Returns the first playlist whose title matches ignoring case, or null.
	 */
	public PlaylistContainer getPlaylist(String playlistName) {
		PlaylistContainer[] playlistContainers = MAIN_CONTROLLER.getModel_PlaylistContainers();
		for(int i = 0; i < playlistContainers.length; i++) {
			if(playlistContainers[i].getTitle().equalsIgnoreCase(playlistName)) {
				return playlistContainers[i];
			}
		}
		return null;
	}
	
	/**
	 * Counts are recomputed before the container is pushed into the table model, so the table
	 * shows current totals.
	 */
	public void flipFullArchive() {
		recalcAllGroupsAndSongsPlayed();
		MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getARCHIEF_TABEL_MODEL().setInhoud(MAIN_CONTROLLER.getModel_ArchiefContainer());
	}
	/**
	 * Opposite direction: the table model contents replace the archive container in the main
	 * controller.
	 */
	public void reverseFlipFullArchive() {
		MAIN_CONTROLLER.setModel_ArchiefContainer(MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getARCHIEF_TABEL_MODEL().getInhoud());
	}
	
	public void flipAllFullPlaylist() {
		List<String> tabNames = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getTabNames();
		tabNames.remove("Archief");
		for(String s : tabNames) {
			flipFullPlaylist(s);
		}
	}
	
	public void flipFullPlaylist(String playlist) {
		MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().flipFullPlaylist(playlist);
	}
	
	public void reverseFlipAllFullPlaylist() {
		List<String> tabNames = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getTabNames();
		tabNames.remove("Archief");
		for(String s : tabNames) {
			reverseFlipFullPlaylist(s);
		}
	}
	
	public void reverseFlipFullPlaylist(String playlist) {
		MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().reverseFlipFullPlaylist(playlist); 
	}
	
	/**
	 * Artist names go into a set so each artist is recounted once; the set compares
	 * case-sensitively, while the recount itself ignores case.
	 */
	public void recalcAllGroupsAndSongsPlayed() {
		ArchiefContainer aContainer = MAIN_CONTROLLER.getModel_ArchiefContainer();
		//Removes duplicates
		Set<String> groepNamen = new TreeSet<>();
		for(ArchiefSong aSong : aContainer) {
			groepNamen.add(aSong.getArtiest());
		}		
		for(String s : groepNamen) {
			recalcGroupSongsPlayed(s);
		}
	}
	
	/**
	 * Recounts how often the artist and each of its titles occur in the archive
	 * @param group the group/artist whose counts you wish to recalculate
	 */
	public void recalcGroupSongsPlayed(String group) {
		ArchiefContainer aContainer = MAIN_CONTROLLER.getModel_ArchiefContainer();
		List<ArchiefSong> groupList = new ArrayList<>();
		Map<String, Integer> nummerMap = new HashMap<>();
		
		for(ArchiefSong aSong : aContainer) {
			if(aSong.getArtiest().equalsIgnoreCase(group)) {
				groupList.add(aSong);
				if(nummerMap.keySet().contains(aSong.getTitel())) {
					nummerMap.put(aSong.getTitel(), nummerMap.get(aSong.getTitel()) + 1);
				} else { //First archive song to contain title
					nummerMap.put(aSong.getTitel(), 1);
				}
			}
		}
		for(ArchiefSong aSong : groupList) {
			aSong.setAantTitels(nummerMap.get(aSong.getTitel()));
			aSong.setAantArtiesten(groupList.size());
		}
	}
	
	/**
	 * Moves each playlist song into the archive with the given episode data and removes it from
	 * the playlist.
	 */
	public void archiveerSongs(String pNaam, List<PlaylistSong> pSongs, String aflCode, int aflNr, Date aflDatum) throws ArchiveerException {
		//kopieën om bij annuleren terug te zetten
		List<ArchiefSong> oudArchief = new ArrayList<>(MAIN_CONTROLLER.getModel_ArchiefContainer().getArchiefLijst());
		List<PlaylistSong> oudPlaylist = new ArrayList<>(getPlaylist(pNaam).getPlaylistLijst());
		for(PlaylistSong pS : pSongs) {
			if(!MAIN_CONTROLLER.getINDEXING_CONTROLLER().checkArchiefIsbelgisch(pS.isBelgisch(), pS.getArtiest())) {
				String[] keuzes = {"Belgisch", "Niet Belgisch"};
				String s = (String)JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
						"Er is (nu of in het verleden) tegendraadse info ingevuld:\n" + pS.getArtiest() + " is aangeduid als zowel belgisch als niet belgisch.\nWat is correct?", 
						"Belgisch of niet Belgisch", 
						JOptionPane.PLAIN_MESSAGE, 
						null, keuzes, keuzes[1]);
				// On cancel the copies are put back and redrawn, discarding per-song moves done so
				// far, and the exception tells the caller the archive run stopped.
				if(s == null || s.length() <= 0) {
					MAIN_CONTROLLER.getModel_ArchiefContainer().setArchiefLijst(oudArchief);
					getPlaylist(pNaam).setPlaylistLijst(oudPlaylist);
					flipAllFullPlaylist();
					flipFullArchive();
					setDataChanged();
					throw new ArchiveerException("Geannuleerd");
				}
				MAIN_CONTROLLER.getINDEXING_CONTROLLER().setBelgisch(s.equalsIgnoreCase(keuzes[0]), pS.getArtiest()); //update the archive to decide what kind is correct
				pS.setBelgisch(s.equalsIgnoreCase(keuzes[0])); //change the belgisch in the song we are now editing to the new value
			}
			ArchiefSong aS = CostumnParser.PlaylistToArchiefSong(pS, aflCode, aflNr, aflDatum);
			editArchief(null, aS); //add aS to archive
			editPlaylist(pS, null, pNaam);	//remove pS from playlist	
		}
		//kalibreer alle aantallen
		recalcAllGroupsAndSongsPlayed();
		// Pushes the updated model back into every playlist table and the archive table after all
		// songs are moved.
		flipAllFullPlaylist();
		flipFullArchive();
		setDataChanged();
	}
	
	public void copyArchiefToPlaylist(List<ArchiefSong> copyList, String playlistName) {
		for(ArchiefSong aSong : copyList) {
			PlaylistSong pSong = CostumnParser.ArchiefToPlaylistSong(aSong);
			// The playlist is looked up again for every song, and the named playlist must exist.
			getPlaylist(playlistName).add(pSong);
			System.out.println(pSong.getArtiest() + " - " + pSong.getTitel());
		}
		flipFullPlaylist(playlistName);
		setDataChanged();
	}
}
