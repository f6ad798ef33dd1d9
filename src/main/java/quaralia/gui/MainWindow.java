/*
 * Builds the application's main frame: a toolbar on top, the tabbed playlist area in the centre
 * and a busy indicator at the bottom, plus a menu bar whose items forward their work to
 * controllers reached through the shared MainController. The frame never closes on its own.
 * Closing, whether from the window button or the Sluiten menu item, goes through one
 * WINDOW_CLOSING listener that asks the GUI controller first and then exits the JVM. Other code
 * reaches the tab pane and the busy indicator through the getters after construction.
 */
package quaralia.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import quaralia.controller.MainController;
import quaralia.model.AflNrDatumMap;

public class MainWindow extends JFrame {
	private static final long serialVersionUID = 1L;
	private final JMenuBar MAIN_MENUBAR;
	private final MainTabbedPane MAIN_TABPANE;
	/**
	 * Each menu listener captures this controller and looks up its sub-controller only at click
	 * time, so every action uses whatever the getter returns at that moment.
	 */
	private final MainController MAIN_CONTROLLER;
	private final BusyIndicatorPanel BUSY_INDICATOR;
	private final MainToolbar MAIN_TOOLBAR;
	
	public  static final String defaultWindowName = "Wieters World Muziek Database";
	/**
	 * Maakt hoofdvenster aan
	 * @param main
	 */
	public MainWindow(MainController main) {
        this(defaultWindowName, main);
	}   
	
	/**
	 * Maakt hoofdvenster aan
	 * @param windowName
	 * @param main 
	 */
    public MainWindow(String windowName, MainController main) {
        super(windowName);
        // Must be assigned before the toolbar, the tab pane and the menu listeners are built,
        // because each of them is handed this controller or captures it.
        MAIN_CONTROLLER = main;
        
        // Turns off Swing's own close handling so that only the windowClosing listener below
        // decides whether the application ends. Without it, the default would hide the frame even
        // when the listener returns early.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);          
        getContentPane().setLayout(new BorderLayout());
        
        MAIN_TOOLBAR = new MainToolbar(MAIN_CONTROLLER);
        add(MAIN_TOOLBAR,BorderLayout.NORTH);
        
        MAIN_MENUBAR = new JMenuBar();
        // initMenuBar adds its menus to MAIN_MENUBAR, so the field has to be set before this call
        // or the menus would be added to null.
        initMenuBar();
        setJMenuBar(MAIN_MENUBAR);
        
        
        	MAIN_TABPANE = new MainTabbedPane(MAIN_CONTROLLER);
        	add(MAIN_TABPANE,BorderLayout.CENTER);
        	
        	
        // ---- LOWER PANEL ----
        
        BUSY_INDICATOR = new BusyIndicatorPanel();
        	add(BUSY_INDICATOR,BorderLayout.SOUTH);     	
      
        pack();              
        // pack() sizes the frame to the preferred sizes of its components, and fixing that size as
        // the minimum keeps the user from shrinking it below the layout's natural size.
        setMinimumSize(getSize());	
		setLocationRelativeTo(null);
		setVisible(true);  
		// Maximizing happens only after the frame has been packed, centred and shown.
		setExtendedState(JFrame.MAXIMIZED_BOTH);      
		
		
		//voorkom afsluiten als niet opgeslagen is!
		addWindowListener(
				new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						// notSaved receives the action name and must return true for closing to go
						// on; on false the handler returns and the window stays open.
						if (MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().notSaved("Sluiten") == false) {
							return;
						}
						
						// Disposes this window and then ends the whole JVM, so any other open
						// windows close with it.
						e.getWindow().dispose();
						System.exit(0);						
					}
				}
		);
		
		//set application icon
		BufferedImage iconImage;
		try {
			// The icon is read from the classpath. If reading throws an IOException, the stack
			// trace is printed and the frame keeps its default icon.
			iconImage = ImageIO.read(getClass().getResource("/quaralia/recources/WietersWorldIcon64.png"));
			setIconImage(iconImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
    }
    
    /**
     * Builds four menus in order (Bestand, Tabbladen, Tools, Help) and adds them to MAIN_MENUBAR.
     * Most items only forward to a controller method; Opties, the check item and Sluiten hold a
     * little logic of their own.
     */
    private void initMenuBar() {
       // ---- MAIN MENUBAR ----
        
        
        //-----MENU BESTAND------
        JMenu bestandMenu = new JMenu("Bestand");
        
            
        //- Bestand New
        JMenuItem newItem = new JMenuItem("Nieuw",KeyEvent.VK_N); //toon & functie bij aanroep menu
        newItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK)); //sneltoets zonder aanroep menu
        newItem.addActionListener(
        	new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().newFile();					
				}
			}
        );
        bestandMenu.add(newItem);
        
       
        
        
            
        //- Bestand Open
        JMenuItem openItem = new JMenuItem("Openen",KeyEvent.VK_O);
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        openItem.addActionListener(
        	new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().openFile();
				}
			}
        );
        bestandMenu.add(openItem);
            
           
        
            
        //- Bestand Save
        JMenuItem saveItem = new JMenuItem("Opslaan",KeyEvent.VK_S);
        saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        saveItem.addActionListener(
            new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().saveFile();        	
				}
			}
        );
        bestandMenu.add(saveItem);
        
        
        //- Bestand Save As
        JMenuItem saveAsItem = new JMenuItem("Opslaan Als"); //geen sneltoets
        saveAsItem.addActionListener(
        	new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().saveAsFile();  
				}
			}
        );
        bestandMenu.add(saveAsItem);
         
        
        //-seperator
        bestandMenu.addSeparator();
        
            
     // ---------- Importeer -----------
        
        JMenuItem importItem = new JMenuItem("Importeren",KeyEvent.VK_I);
        importItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK));
        importItem.addActionListener(
        	new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().importFile();        	
				}
			}
        );
        bestandMenu.add(importItem);
        
        JMenuItem exportItem = new JMenuItem("Exporteren",KeyEvent.VK_E);
        exportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        exportItem.addActionListener(
            	new ActionListener() {
    				@Override
    				public void actionPerformed(ActionEvent event) {
    					MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().exportFile();        	
    				}
    			}
            );
            bestandMenu.add(exportItem);
            
         
            
        //-seperator
        bestandMenu.addSeparator();
        
        
        //- Bestand Preferences
        JMenuItem optionItem = new JMenuItem("Opties");
        optionItem.addActionListener(
        	new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Preferences are applied only when isGeanulleerd returns false after the
					// dialog has been constructed. On true the listener returns and setPrefs is
					// never called.
					PreferencesDialog pD = new PreferencesDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),MAIN_CONTROLLER);
        			if (pD.isGeanulleerd()) {
        				return;
        			}
        			
        			//instellingen veranderen
        			pD.setPrefs();
				}
			}
        );
        bestandMenu.add(optionItem);
        
        //-seperator
        bestandMenu.addSeparator();
        
        //- Bestand Sluiten
        JMenuItem closeItem = new JMenuItem("Sluiten");
        closeItem.addActionListener(
        	new ActionListener() { //Afsluiten via een actie zelfde als window event
				@Override
				public void actionPerformed(ActionEvent event) {
					// Creates a WINDOW_CLOSING event and processes it on this frame, so the menu
					// item runs the same save check and exit as the window's close button.
					processWindowEvent(new WindowEvent(MAIN_CONTROLLER.getGUI_MAINWINDOW(),WindowEvent.WINDOW_CLOSING));        	
				}
			}
        );
        bestandMenu.add(closeItem);
        
        MAIN_MENUBAR.add(bestandMenu);
            
       //-----MENU TABBLADEN------
        
        // ---------- ADD TAB -----------
        
        JMenu tabbladenMenu = new JMenu("Tabbladen");    
            
        JMenuItem addTabItem = new JMenuItem("Nieuw Tabblad");
        addTabItem.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().addTab();  
					}
				}
         );
		tabbladenMenu.add(addTabItem);
        
        // ---------- REMOVE TAB -----------
		
        JMenuItem remTabItem = new JMenuItem("Tabblad Verwijderen");
        remTabItem.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						MAIN_CONTROLLER.getMAIN_GUI_CONTROLLER().removeTab();  
					}
				}
         );
         tabbladenMenu.add(remTabItem);

		MAIN_MENUBAR.add(tabbladenMenu);
        
        //-----MENU TOOLS------
        JMenu toolMenu = new JMenu("Tools");
        
        
        
        // ---------- Repair Date -----------
    
        JMenuItem repairDate = new JMenuItem("Aflevering Datum Repareren");
        repairDate.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						MAIN_CONTROLLER.getREPAIR_CONTROLLER().repairDate();            
					}
				}
			);
			toolMenu.add(repairDate);   
							
	        
        // ---------- Check Date -----------
	    
        JMenuItem checkDate = new JMenuItem("Check AflNr's & AflDatums");
        checkDate.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						// Constructing AflNrDatumMap with the controller is all that runs the
						// check. The object is not kept, and the completion dialog appears only
						// after the constructor returns.
						new AflNrDatumMap(MAIN_CONTROLLER);
						JOptionPane.showMessageDialog(MAIN_CONTROLLER.getGUI_MAINWINDOW(),"Check complete!" , "Datum - AflCode Checker", JOptionPane.PLAIN_MESSAGE);
					}
				}
		);
		toolMenu.add(checkDate);   
		
		MAIN_MENUBAR.add(toolMenu);
            
        
        //-----MENU HELP------
        JMenu helpMenu = new JMenu("Help");
        
        
        // ---------- STAT PANEL + GRAPH-----------
	    
        JMenuItem archiefInfo = new JMenuItem("Archief Statistieken");
        archiefInfo.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						StatPanel.showStatPanel(MAIN_CONTROLLER);
					}
				}
		);
		helpMenu.add(archiefInfo); 
		
		
        // ---------- Over -----------
    
        JMenuItem aboutItem = new JMenuItem("Over");
        aboutItem.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						new AboutDialog(MAIN_CONTROLLER);     
					}
				}
			);
		helpMenu.add(aboutItem);
		
		MAIN_MENUBAR.add(helpMenu);
		
    }
    
    // ---------- GETTER -----------

	public MainTabbedPane getMAIN_TABPANE() {
		return MAIN_TABPANE;
	}

	public BusyIndicatorPanel getBUSY_INDICATOR() {
		return BUSY_INDICATOR;
	}

}
