/*
 * Builds a fixed horizontal toolbar for the archive view whose six labelled buttons each forward a
 * click to the shared MainController. Add, edit, delete and copy-to-playlist go to the archive GUI
 * controller, printing goes to the print controller, and search opens a new ArchiefSearch window.
 * The toolbar holds no state of its own besides the controller reference.
 */
package quaralia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import quaralia.controller.MainController;

public class ArchiefToolbar extends JToolBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Sub-controllers are fetched through this reference at click time rather than at
	 * construction, so each click reaches whatever controller MainController returns at that
	 * moment.
	 */
	private final MainController MAIN_CONTROLLER;

	public ArchiefToolbar(MainController main) {
		super(JToolBar.HORIZONTAL);
		this.setFloatable(false);
		MAIN_CONTROLLER = main;

		// The icon is looked up on the classpath; if the path is missing, getResource returns null
		// and the ImageIcon constructor throws, so the toolbar cannot be built.
		JButton abutton = new JButton("Toevoegen", new ImageIcon(this.getClass().getResource("/quaralia/recources/add.png")));
		abutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getARCHIEF_GUI_CONTROLLER().addSong();
			}
		});
		this.add(abutton);

		JButton ebutton = new JButton("Edit", new ImageIcon(this.getClass().getResource("/quaralia/recources/edit.png")));
		ebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getARCHIEF_GUI_CONTROLLER().editSong();
			}
		});
		this.add(ebutton);

		JButton dbutton = new JButton("Delete", new ImageIcon(this.getClass().getResource("/quaralia/recources/delete.png")));
		dbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getARCHIEF_GUI_CONTROLLER().removeSong();
			}
		});
		this.add(dbutton);

		// Printing the episode goes to the print controller, not to the archive GUI controller
		// used by the neighbouring buttons.
		JButton pbutton = new JButton("Print Aflevering", new ImageIcon(this.getClass().getResource("/quaralia/recources/print.png")));
		pbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getPRINT_CONTROLLER().printEpisode();
			}
		});
		this.add(pbutton);

		JButton zbutton = new JButton("Zoeken", new ImageIcon(this.getClass().getResource("/quaralia/recources/zoeken.png")));
		zbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				new ArchiefSearch(MAIN_CONTROLLER); // de search zal zich automatisch instantiëren
			}
		});
		this.add(zbutton);

		JButton cbutton = new JButton("Kopieer naar Playlist", new ImageIcon(this.getClass().getResource("/quaralia/recources/copy.png")));
		cbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getARCHIEF_GUI_CONTROLLER().copyToPlaylist();
			}
		});
		this.add(cbutton);

	}

}
