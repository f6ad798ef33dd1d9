/*
 * Builds a fixed horizontal toolbar of icon-only buttons, each with a tooltip, for file handling,
 * settings, tab management, statistics and the about window. File and tab buttons forward to the
 * main GUI controller, which is obtained from MainController at click time. The options,
 * statistics and about buttons open their windows directly. Buttons appear left to right in the
 * order they are added.
 */
package quaralia.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import quaralia.controller.MainController;

public class MainToolbar extends JToolBar{

	private static final long serialVersionUID = 1L;
	
	private final MainController MAIN_CONTROLLER;
	
	public MainToolbar(MainController main) {
		super(JToolBar.HORIZONTAL);
		// Not floatable, so the toolbar stays docked in the main window.
		this.setFloatable(false);
		MAIN_CONTROLLER = main;
		
		// JToolbar Handling
		JButton newbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/nieuw.png")));
		newbutton.setToolTipText("Nieuw Bestand");
		newbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The same click-time lookup of the main GUI controller is used by the open, save,
				// save-as, import and export buttons below.
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().newFile();
			}
		});
		this.add(newbutton);
		
		// Each icon comes from the classpath; a missing path makes getResource return null and the
		// ImageIcon constructor throw, which aborts building the whole toolbar.
		JButton openbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/openen.png")));
		openbutton.setToolTipText("Bestand Openen");
		openbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().openFile();
			}
		});
		this.add(openbutton);
		
		JButton savebutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/opslaan.png")));
		savebutton.setToolTipText("Bestand Opslaan");
		savebutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().saveFile();
			}
		});
		this.add(savebutton);
		
		JButton saveAsbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/opslaan_als.png")));
		saveAsbutton.setToolTipText("Bestand Opslaan Als");
		saveAsbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().saveAsFile();
			}
		});
		this.add(saveAsbutton);
		
		JButton importbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/import.png")));
		importbutton.setToolTipText("Bestand Importeren");
		importbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().importFile();
			}
		});
		this.add(importbutton);
		
		JButton exportbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/export.png")));
		exportbutton.setToolTipText("Bestand Exporteren");
		exportbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().exportFile();
			}
		});
		this.add(exportbutton);
		
		JButton prefsbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/instellingen.png")));
		prefsbutton.setToolTipText("Opties");
		prefsbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The dialog gets the main window as its owner; its cancelled flag is read as soon
				// as the constructor returns, so settings are applied only if that flag is already
				// false by then.
				PreferencesDialog pD = new PreferencesDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), MAIN_CONTROLLER);
				if (!pD.isGeanulleerd()) { // als het venster niet wordt afgesloten met "annuleer", gaan we de preferencesDialog setten
					pD.setPrefs();
				}
			}
		});
		this.add(prefsbutton);
		
		JButton newTabbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/add_tab.png")));
		newTabbutton.setToolTipText("Nieuw Tabblad");
		newTabbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Adding and removing playlist tabs are handled by the main GUI controller; this
				// toolbar does not touch the tabbed pane itself.
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().addTab();
			}
		});
		this.add(newTabbutton);

		JButton delTabbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/delete_tab.png")));
		delTabbutton.setToolTipText("Verwijder Tabblad");
		delTabbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().removeTab();
			}
		});
		this.add(delTabbutton);
		
		JButton statsbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/stats.png")));
		statsbutton.setToolTipText("Archief Statistieken");
		statsbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Statistics use a static entry point that takes the controller, so the toolbar
				// creates and keeps no panel of its own.
				StatPanel.showStatPanel(MAIN_CONTROLLER);
			}
		});
		this.add(statsbutton);

		JButton aboutbutton = new JButton(new ImageIcon(this.getClass().getResource("/quaralia/recources/over.png")));
		aboutbutton.setToolTipText("Over");
		aboutbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The new dialog is not stored, so nothing here can close or reuse it later.
				new AboutDialog(MAIN_CONTROLLER);
			}
		});
		this.add(aboutbutton);
	}
	
	
}
