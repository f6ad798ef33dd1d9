/*
 * Handles the main window's file and tab actions: new, open, save, save-as, import, export, and
 * adding or removing playlist tabs. Each action is driven by Swing dialogs and handed to the IO,
 * data-ops and indexing controllers, all reached through the shared MainController. The remembered
 * path autoFileSave ties open, save and save-as together: open and save-as set it, saveFile writes
 * to it, and any non-empty value is also stored as the auto-open preference. New and open first
 * pass through notSaved, which may save and can abort the action. After the model changes, the tab
 * pane is redrawn next to the data-ops flip calls.
 */
package quaralia.controller;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import quaralia.gui.ArchiefTabel;
import quaralia.model.PlaylistContainer;

public class MainGuiController {
	
	/**
	 * Hub through which every other controller, the model arrays and the main window are reached.
	 */
	private final MainController MAIN_CONTROLLER;
	/**
	 * Only read and written through its getter and setter; no method of this class uses it.
	 */
	private ArchiefTabel ARCHIEF_TABEL;
	//Backup Functies
	private String autoFileSave = "";
	
	public MainGuiController(MainController main){
		this.MAIN_CONTROLLER = main;
	}
	
	public void newFile(){
		
		// Returns early when the user cancels or closes the prompt, or when a chosen save leaves
		// the data changed, so the containers are not wiped.
		if(!notSaved("Nieuw Bestand")) return;
		
		//Maak alle containers leeg
		MAIN_CONTROLLER.getIO_CONTROLLER().newFile();
		//Maak het archief leeg
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
		MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().redrawTabs();
		//Maak de standaard playlists vol
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipAllFullPlaylist();
		//Autobackup
		MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().setAutoFileSave("");
		// autoFileSave was just cleared, so the next saveFile goes to saveAsFile; setAutoFileSave
		// skips empty values, so the stored auto-open path is left as it was. Marking the data
		// saved keeps notSaved from prompting over this empty file.
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataSaved();		
	}
	
	public void openFile(){

		if(!notSaved("Open Bestand")) return;
		
		JFileChooser fc = new JFileChooser();
		// After a load or save, autoFileSave is a file path, and JFileChooser then starts in that
		// file's parent directory.
		fc.setCurrentDirectory(new File(this.getAutoFileSave()));
		fc.setFileFilter(new DataBaseFileFilter());
		// Only files accepted by DataBaseFileFilter are listed, because the "all files" choice is
		// removed.
		fc.setAcceptAllFileFilterUsed(false);
		
		int returnVal = fc.showOpenDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW());
		
        // Both non-approve branches call the two reverse flips and return before anything is
        // loaded.
        if (returnVal == JFileChooser.ERROR_OPTION) {
        	MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipFullArchive();
			MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipAllFullPlaylist();
        	//Als te laden bestand fout is, geef error en herroep wijzigingen
        	JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Fout bij het openen van het bestand."
        				+ "\nDe wijzigingen zijn ongedaan gemaakt.", "Bestand Openen Fout",
        				JOptionPane.ERROR_MESSAGE);	        	
        	return;
        }else if (returnVal == JFileChooser.CANCEL_OPTION){
        	//Als geen bestand is geladen, herroep wijzigingen
			MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipFullArchive();
			MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipAllFullPlaylist();
			return;
        }else{
        	//Als bestand succesvol geladen is, maak nieuwe autosave
        	this.setAutoFileSave(fc.getSelectedFile().getAbsolutePath());
        }
        
        // Loading happens only on APPROVE; autoFileSave is already set to this path, so a later
        // saveFile writes back to it. The containers are emptied only now, so cancel and error
        // above leave the data as it was.
        MAIN_CONTROLLER.getIO_CONTROLLER().newFile();
        MAIN_CONTROLLER.getIO_CONTROLLER().loadFile(fc.getSelectedFile().getAbsolutePath());
        // Redrawn after loading so the tabs match the newly loaded containers.
        MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().redrawTabs();
	}
	
	public void saveFile(){
		/**
		 * If file has been saved before, automatically save to that location
		 */
		if(this.getAutoFileSave() == ""){
			// saveAsFile calls back into saveFile once a path is chosen; on cancel or error it
			// returns without setting a path, so nothing is written.
			saveAsFile();
			return;
		}
		// Writes straight to the remembered path with no dialog.
		MAIN_CONTROLLER.getIO_CONTROLLER().saveFile(this.getAutoFileSave());
	}
	
	public void saveAsFile(){
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(this.getAutoFileSave()));
		fc.setFileFilter(new DataBaseFileFilter());
        fc.setAcceptAllFileFilterUsed(false);
        
        int returnVal = fc.showSaveDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW());
        
        if (returnVal == JFileChooser.ERROR_OPTION) {
        	JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Fout bij het opslaan!"
        					+ "\nHet opslagpad is niet bruikbaar.", "Bestand Opslaan Fout",
        					JOptionPane.ERROR_MESSAGE);
        	return;
        }else if (returnVal == JFileChooser.CANCEL_OPTION){
        	return;
        }else{
        	// ".wwdb" is appended unless the typed name already ends with it.
        	String pad = fc.getSelectedFile().getAbsolutePath();
        	// For example, a typed path "C:\data\lijst" becomes "C:\data\lijst.wwdb". The check is
        	// case-sensitive, so "lijst.WWDB" becomes "lijst.WWDB.wwdb". The setter also stores
        	// the path as the auto-open preference.
        	this.setAutoFileSave(pad.endsWith(".wwdb") ? pad : pad+".wwdb");
        }
        
    	// autoFileSave is now non-empty, so saveFile writes directly to it.
    	this.saveFile();
	}
	
	public void importFile(){
		
		//Ask wich playlist to save to
		Object[] laadOpties = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getTabNames().toArray();
		String listName = (String) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
				"Aan welke lijst moet de data worden toegevoegd?", "Importeren", JOptionPane.PLAIN_MESSAGE,
				null, laadOpties, "Archief");
		// null means the user cancelled or closed the list dialog.
		if(listName == null) return;
		
		// Unlike open and save-as, no file filter is set here, so any file can be chosen.
		JFileChooser fc = new JFileChooser();
	    int returnVal = fc.showOpenDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW());
		
        if (returnVal == JFileChooser.ERROR_OPTION) {
        	MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipFullArchive();
			MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().reverseFlipAllFullPlaylist();
        	//Als te laden bestand fout is, geef error en herroep wijzigingen
        	JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Fout bij het importeren van het bestand."
        				+ "\nHet bestand is niet toegankelijk.", "Bestand Importeren Fout",
        				JOptionPane.ERROR_MESSAGE);	        	
        	return;
        }else if (returnVal == JFileChooser.CANCEL_OPTION){
        	//Als geen bestand is geselecteerd, afbreken
			return;
        }
        
        //try to load file, otherwise error
        try {
        	// "Archief" goes to the archive import; any other tab name imports into that playlist.
        	if(listName == "Archief"){
        		MAIN_CONTROLLER.getIO_CONTROLLER().importArchiefFile(fc.getSelectedFile().getAbsolutePath());
        	}else{
        		MAIN_CONTROLLER.getIO_CONTROLLER().importPlaylistFile(fc.getSelectedFile().getAbsolutePath(), listName);
        	}
        	
        } catch (IOException e) {
			// The failure is only reported; the flips and redraw below still run.
			JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Fout bij het importeren van het bestand." +
							"\nHet bestand is niet importeerbaar in de geselecteerde lijst",
							"Bestand Importeren Fout", JOptionPane.ERROR_MESSAGE);
		}
        
        //redraw tabel
        MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipFullArchive();
        MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().redrawTabs();
        
        MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipAllFullPlaylist();
	}
	
	public void exportFile(){
		// Only one export option is offered, so the branch below is the only export path.
		Object[] exportOpties = {"De 50 van Rombout"};
		String exportOptie = (String) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
				"Wat moet er worden geëxporteerd?", "Exporteren", JOptionPane.PLAIN_MESSAGE,
				null, exportOpties, exportOpties[0]);
		
		//Cancel
		if(exportOptie == null) return;
		
		else if (exportOptie == exportOpties[0]){
			//Haal alle playlists op
			List<String> tabNamen = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getTabNames();		
			// The archive is not a playlist, so it is dropped from the choices; List.remove
			// removes the first element equal to it.
			tabNamen.remove("Archief");
			// If "Archief" was the only tab, this array is empty and the dialog returns null.
			Object[] exportPlaylists = tabNamen.toArray();
			
			//Vraag welke playlist moet worden gebruikt
			String listName = (String) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
					"Welke playlist word gebruikt?", "Exporteren", JOptionPane.PLAIN_MESSAGE,
					null, exportPlaylists, exportPlaylists.length == 0 ? null : exportPlaylists[0]);
			//cancel
			if(listName == null) return;
			
			//Make a filechooser
			JFileChooser fc = new JFileChooser();
		    // No filter is set and no extension is added, so the path goes to exportHitlist
		    // exactly as typed.
		    int returnVal = fc.showSaveDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW());
			
	        if (returnVal == JFileChooser.ERROR_OPTION) {
	        	//Als het bestand fout is, geef error
	        	JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Fout bij het exporteren van het bestand."
	        				+ "\nHet bestand is niet toegankelijk.", "Bestand Exporteren Fout",
	        				JOptionPane.ERROR_MESSAGE);	        	
	        	return;
	        }else if (returnVal == JFileChooser.CANCEL_OPTION){
	            //Als geen bestand is geselecteerd, afbreken
				return;
	        }
	        
	        //try to save file, otherwise error
	        try {
	        	MAIN_CONTROLLER.getIO_CONTROLLER().exportHitlist(fc.getSelectedFile().getAbsolutePath(), listName);	        	
	        } catch (IOException e) {
				JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(), "Fout bij het exporteren van het bestand." +
								"\nHet bestand kon niet worden aangemaakt.",
								"Bestand Exporteren Fout", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Returns true when the caller may go on: there are no changes, the user picked "Niet
	 * opslaan", or the save cleared the changed flag. It returns false when the dialog is closed,
	 * when Annuleer is chosen, or when the data is still changed after saving. For example, a
	 * choice of 1 returns true without saving.
	 */
	public boolean notSaved(String actie){
		if(MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().isDataChanged()){
			// Indexes 0, 1 and 2 of this array are the choice values tested below; Annuleer is the
			// default button.
			Object[] options = {"Opslaan & " + actie, "Niet opslaan & " + actie, "Annuleer"};
	    	int keuze = JOptionPane.showOptionDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
	    			"Er zijn wijzigingen in het bestand. Eerst opslaan?",
	    			actie, JOptionPane.YES_NO_CANCEL_OPTION,
	    			JOptionPane.QUESTION_MESSAGE,
	    			null, options, options[2]);
	    	if(keuze == JOptionPane.CLOSED_OPTION) return false;
	    	if(keuze == 2) return false; //Annuleer
	    	if(keuze == 0){
	    		this.saveFile();
	    		// The save may have been cancelled inside saveAsFile, so rechecking the changed
	    		// flag is what detects that.
	    		if(MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().isDataChanged()) return false; //Opslaan mislukt of geannuleerd
	    	}
		}
		return true; //Geen wijzigingen / wijzigingen opgeslagen
	}

	public void addTab(){
		String tabName = (String) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
				"Naam van nieuw tabblad: ", "Nieuw Tabblad", JOptionPane.PLAIN_MESSAGE, null, null, null);
		if (tabName == null) return;
		// The name goes through CostumnParser.parseTekstMetHoofdletters before the length check,
		// so a name that comes back empty adds no tab.
		tabName = CostumnParser.parseTekstMetHoofdletters(tabName);
		if (tabName.length() <= 0) return;
		
		PlaylistContainer[] oldPlaylistContainers = MAIN_CONTROLLER.getModel_PlaylistContainers();
		// The container array has a fixed size, so it is copied into one that is one element
		// longer, and the new tab goes in the last slot.
		PlaylistContainer[] newPlaylistContainers = new PlaylistContainer[oldPlaylistContainers.length+1];
		
		for(int i = 0; i < oldPlaylistContainers.length; i++){
			newPlaylistContainers[i] = oldPlaylistContainers[i];
		}
		
		newPlaylistContainers[oldPlaylistContainers.length] = new PlaylistContainer(tabName);
		
		MAIN_CONTROLLER.setModel_PlaylistContainers(newPlaylistContainers);
		
		MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().redrawTabs();

		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipAllFullPlaylist();
		
	}
	
	public void removeTab(){
		List<String> tabList = MAIN_CONTROLLER.getINDEXING_CONTROLLER().getTabNames();		
		// The archive is never offered, so it cannot be removed.
		tabList.remove("Archief");

		String tabName = (String) JOptionPane.showInputDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),
				"Kies tabblad om te verwijderen:", "Verwijder Tabblad", JOptionPane.PLAIN_MESSAGE, null, tabList.toArray(), null);
		if(tabName != null && tabName.length() > 0){
			PlaylistContainer[] oldPlaylistContainers = MAIN_CONTROLLER.getModel_PlaylistContainers();
			// Sized for exactly one removed container; the kept containers keep their order.
			PlaylistContainer[] newPlaylistContainers = new PlaylistContainer[oldPlaylistContainers.length-1];
			
			int newIndex = 0;
			for(PlaylistContainer container: oldPlaylistContainers){
				if(container.getTitle() != tabName){
					newPlaylistContainers[newIndex++] = container;
				}
			}
			
			MAIN_CONTROLLER.setModel_PlaylistContainers(newPlaylistContainers);
			// Flags the change so that notSaved prompts before a new or open action.
			MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().setDataChanged();
		}
		
		// The redraw and flip also run when the dialog was cancelled.
		MAIN_CONTROLLER.getGUI_MAINWINDOW().getMAIN_TABPANE().redrawTabs();
		MAIN_CONTROLLER.getDATA_OPS_CONTROLLER().flipAllFullPlaylist();
	}
	
	//GETTERS/SETTERS
	public ArchiefTabel getARCHIEF_TABEL() {return ARCHIEF_TABEL;}
	public void setARCHIEF_TABEL(ArchiefTabel aRCHIEF_TABEL) {ARCHIEF_TABEL = aRCHIEF_TABEL;}
	public String getAutoFileSave() {return autoFileSave;}
	public void setAutoFileSave(String autoFileSave) {
		this.autoFileSave = autoFileSave;
		// Empty values are not stored, so clearing the path in newFile keeps the last auto-open
		// file in the preferences.
		if(!autoFileSave.equalsIgnoreCase("")) MAIN_CONTROLLER.getPREFERENCES_CONTROLLER().setAutoOpenFile(autoFileSave);
	}	
}
