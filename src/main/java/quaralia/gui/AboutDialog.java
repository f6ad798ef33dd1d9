/*
 * Shows a plain information box about the program as soon as the object is constructed, so
 * creating an AboutDialog is the whole action. The main controller only supplies the window the
 * box is placed against.
 */
package quaralia.gui;

import javax.swing.JOptionPane;

import quaralia.controller.MainController;

/**
 * Deze klasse creeert een kleine about pop-up venster.
 *
 */
public class AboutDialog {
	private final MainController MAIN_CONTROLLER;
	
	public AboutDialog (MainController main) {
		this.MAIN_CONTROLLER=main;
		
		// showMessageDialog is modal, so the constructor does not return until the user closes the
		// box. The text is built by plain string concatenation, with "\n" for each line break.
		JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Gecreëerd voor: 'Voorbeeld Radio'\n"
				+ "\n"
				+ "In dit programma stelt u playlists op, en na afspelen kan u deze archiveren."
				+ "\nZo hebt u een archief van alle nummers die gespeeld zijn en weet u de volgende keer dat u"
				+ "\neen nummer wilt spelen, wanneer u voor het laatst dat nummer of die groep hebt gespeeld."
				+ "\nHandige statistieken over het archief kan u vinden in het Help menu onder"
				+ "\nArchief Statistieken of door in de hoofdwerkbalk op Archief Statistieken te klikken."
				+ "\n"
				+ "\nGeschreven door Jan Jansen - devstudio.example"
				+ "\nCopyright van de geschreven code en het ontwerp behoort toe aan Jan Jansen."
				+ "\nMet dank aan pixel-mixer.com voor het ontwerp van de iconen."
				+ "\nKopiëren, aanpassen en redistributie van dit programma is"
				+ "\nniet toegelaten zonder expliciete toestemming van de auteur."
				+ "\n"
				+ "\nOntwikkeling sinds: Augustus 2015"
				+ "\nEerste Release: 29/01/16"
				+ "\nHuidige Release: V1.30 17/10/2018", "About / Over", JOptionPane.PLAIN_MESSAGE);
	}
	
}
