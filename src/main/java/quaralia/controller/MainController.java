/*
 * Starts the application and serves as the shared hub: the constructor creates every controller
 * with a reference to itself, and those controllers reach each other and the model through the
 * getters here. The model consists of two mutable fields, the archive container and the playlist
 * array, which IOController replaces as a whole on new or load. Construction order matters:
 * controllers first, then an empty model via newFile, then the main window, then a deferred
 * auto-load of the file named in the preferences.
 */
package quaralia.controller;

import javax.swing.SwingUtilities;

import quaralia.gui.MainWindow;
import quaralia.model.ArchiefContainer;
import quaralia.model.PlaylistContainer;

//Main app

public class MainController {
	final private IOController IO_CONTROLLER;
	final private MainGuiController MAIN_GUI_CONTROLLER;
	final private ArchiefGuiController ARCHIEF_GUI_CONTROLLER;
	final private DataOpsController DATA_OPS_CONTROLLER;
	final private IndexingController INDEXING_CONTROLLER;
	final private BackupController BACKUP_CONTROLLER;
	final private PreferencesController PREFERENCES_CONTROLLER;
	final private PrintController PRINT_CONTROLLER;
	final private RepairController REPAIR_CONTROLLER;
	final private MainWindow GUI_MAINWINDOW;

	/**
	 * Both model fields are swapped out through the setters rather than edited in place here, so a
	 * reference kept from before a load points to the old data.
	 */
	private ArchiefContainer model_ArchiefContainer;
	private PlaylistContainer[] model_PlaylistContainers;

	public MainController() {
		this.IO_CONTROLLER = new IOController(this);
		this.MAIN_GUI_CONTROLLER = new MainGuiController(this);
		this.ARCHIEF_GUI_CONTROLLER = new ArchiefGuiController(this);
		this.DATA_OPS_CONTROLLER = new DataOpsController(this);
		this.INDEXING_CONTROLLER = new IndexingController(this);
		this.PREFERENCES_CONTROLLER = new PreferencesController(this);
		this.BACKUP_CONTROLLER = new BackupController(this);
		this.PRINT_CONTROLLER = new PrintController(this);
		this.REPAIR_CONTROLLER = new RepairController(this);

		// Gives both model fields non-null empty values before MainWindow is built, so the
		// window's construction sees an archive and a zero-length playlist array rather than null.
		IO_CONTROLLER.newFile();
		GUI_MAINWINDOW = new MainWindow(this);

		scheduleAutoLoad();
	}

	// Voor auto open van de prefferentiecontroller
	public void scheduleAutoLoad() {
		// invokeLater runs the load on the Swing event thread after the current events finish, so
		// GUI_MAINWINDOW is already assigned when run uses it.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				String autoOpenFile = getPREFERENCES_CONTROLLER().getAutoOpenFile();
				// An empty preference means no auto-open. The file is registered for saving before
				// loadFile runs, and the tabs are redrawn whatever loadFile returns.
				if (!autoOpenFile.equalsIgnoreCase("")) {
					getMAIN_GUI_CONTROLLER().setAutoFileSave(autoOpenFile);
					getIO_CONTROLLER().loadFile(autoOpenFile);
					getGUI_MAINWINDOW().getMAIN_TABPANE().redrawTabs();
				}
			}
		});
	}

	public ArchiefContainer getModel_ArchiefContainer() {
		return model_ArchiefContainer;
	}

	public void setModel_ArchiefContainer(ArchiefContainer model_ArchiefContainer) {
		this.model_ArchiefContainer = model_ArchiefContainer;
	}

	public PlaylistContainer[] getModel_PlaylistContainers() {
		return model_PlaylistContainers;
	}

	public void setModel_PlaylistContainers(PlaylistContainer[] model_PlaylistContainers) {
		this.model_PlaylistContainers = model_PlaylistContainers;
	}

	public MainWindow getGUI_MAINWINDOW() {
		return GUI_MAINWINDOW;
	}

	public DataOpsController getDATA_OPS_CONTROLLER() {
		return DATA_OPS_CONTROLLER;
	}

	public MainGuiController getMAIN_GUI_CONTROLLER() {
		return MAIN_GUI_CONTROLLER;
	}

	public IOController getIO_CONTROLLER() {
		return IO_CONTROLLER;
	}

	public IndexingController getINDEXING_CONTROLLER() {
		return INDEXING_CONTROLLER;
	}

	public ArchiefGuiController getARCHIEF_GUI_CONTROLLER() {
		return ARCHIEF_GUI_CONTROLLER;
	}

	public BackupController getBACKUP_CONTROLLER() {
		return BACKUP_CONTROLLER;
	}

	public PreferencesController getPREFERENCES_CONTROLLER() {
		return PREFERENCES_CONTROLLER;
	}

	public PrintController getPRINT_CONTROLLER() {
		return PRINT_CONTROLLER;
	}

	public RepairController getREPAIR_CONTROLLER() {
		return REPAIR_CONTROLLER;
	}

	/**
	 * Constructing the controller is enough to start the app, because the window and the deferred
	 * load are both set up inside the constructor.
	 */
	public static void main(String[] args) {
		new MainController();
	}
}
