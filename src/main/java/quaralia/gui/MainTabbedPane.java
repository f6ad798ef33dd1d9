/*
 * Shows the archive as the first tab followed by one tab per playlist container, and keeps a
 * title-to-panel map so callers can flip a playlist panel by its title. redrawTabs rebuilds
 * everything from the model and must run before either flip method, which the constructor ensures.
 */
package quaralia.gui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import quaralia.controller.MainController;
import quaralia.model.PlaylistContainer;

public class MainTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;
	
	private final MainController MAIN_CONTROLLER;
	
	private Map<String,PlaylistPanel> playlistPanels; //map de titels v/d playlisten naar de playlistpanels
	
	public MainTabbedPane (MainController main) {
		this.MAIN_CONTROLLER = main;
		redrawTabs();
	}
	
	/**
	 * Verwijder alle tabbladen en teken ze ze opnieuw.
	 */
	public void redrawTabs() {
		this.removeAll();
		JPanel archiefPanel = new ArchiefPanel(MAIN_CONTROLLER);
		this.addTab("Archief", archiefPanel);
		this.MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
		
		// A fresh map replaces the old one on each redraw; if two containers share a title, both
		// tabs are added but only the later panel stays reachable by that title.
		playlistPanels = new HashMap<>();
		PlaylistContainer[] playlistContainers = this.MAIN_CONTROLLER.getModel_PlaylistContainers();
		for (int i = 0; i < playlistContainers.length; i++) {
			playlistPanels.put(playlistContainers[i].getTitle(), new PlaylistPanel(MAIN_CONTROLLER, playlistContainers[i].getTitle()));
			this.addTab(playlistContainers[i].getTitle(), playlistPanels.get(playlistContainers[i].getTitle()));
			flipFullPlaylist(playlistContainers[i].getTitle());
		}
		//Herschildt!!
		repaint();
	}
	
	public void flipFullPlaylist(String title) {
		// An unknown title is ignored silently.
		if (this.playlistPanels.get(title) != null) {
			this.playlistPanels.get(title).flipFullPlaylist();
		}
	}
	
	public void reverseFlipFullPlaylist(String title) {
		if (this.playlistPanels.get(title) != null) {
			this.playlistPanels.get(title).reverseFlipFullPlaylist();
		}
	}
	
}
