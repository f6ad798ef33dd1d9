package quaralia;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;

import quaralia.controller.MainController;
import quaralia.controller.PreferencesController;
import quaralia.gui.MainWindow;

/**
 * Bedient het programma zoals een gebruiker: knoppen en menu's indrukken op de event thread en de
 * getoonde dialogen beantwoorden. Testklassen erven hiervan.
 */
public abstract class GuiHulp {
	/**
	 * Button texts come from the look and feel, so they follow the locale of the JVM.
	 */
	public static final String OK = UIManager.getString("OptionPane.okButtonText");
	public static final String JA = UIManager.getString("OptionPane.yesButtonText");
	public static final String ANNULEER = UIManager.getString("OptionPane.cancelButtonText");
	public static final File MAP = new File("target/testdata");

	protected MainController main;
	protected MainWindow venster;

	/** Start het programma met schone voorkeuren en zonder automatische backups. */
	protected void start() throws Exception {
		// A backup time of 0 turns automatic backups off, and an empty last file means nothing is
		// opened at start.
		start(0, 5, "");
	}

	protected void start(int backupMinuten, int backups, String laatsteBestand) throws Exception {
		Preferences prefs = Preferences.userNodeForPackage(PreferencesController.class);
		// Clears earlier values, then flushes before MainController reads them.
		prefs.clear();
		prefs.putInt(PreferencesController.ID_BACKUP_TIME, backupMinuten);
		prefs.putInt(PreferencesController.ID_BACKUP_AANT, backups);
		prefs.put(PreferencesController.ID_OPEN_FILE, laatsteBestand);
		prefs.flush();
		MAP.mkdirs();
		main = edt(() -> new MainController());
		venster = main.getGUI_MAINWINDOW();
		// An empty task on the event queue waits until work that MainController posted later has
		// run.
		edt(() -> null); // de uitgestelde auto-load
	}

	@AfterEach
	public void sluit() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	/**
	 * Runs c on the event thread and waits. A checked exception is wrapped, and invokeAndWait
	 * reports it as an InvocationTargetException.
	 */
	public static <T> T edt(Callable<T> c) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return c.call();
		}
		AtomicReference<T> uit = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				uit.set(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return uit.get();
	}

	/** Drukt de knop zonder te wachten, want de actie kan een modale dialoog tonen. */
	public static CountDownLatch klik(AbstractButton knop) throws Exception {
		// The latch counts down in finally, so a failing action does not make klaar wait the full
		// 20 seconds.
		CountDownLatch klaar = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				knop.doClick(0);
			} finally {
				klaar.countDown();
			}
		});
		// A modal dialog keeps the event queue running, so this empty task returns while the
		// dialog is open. Without a dialog it returns after the action.
		edt(() -> null);
		return klaar;
	}

	/** Wacht tot de actie van {@link #klik} helemaal klaar is. */
	public static void klaar(CountDownLatch actie) throws Exception {
		assertTrue(actie.await(20, TimeUnit.SECONDS), "actie hangt nog");
		// Lets events posted by the action run before checks are made.
		edt(() -> null);
	}

	public CountDownLatch menu(String menu, String item) throws Exception {
		return klik(edt(() -> {
			for (int i = 0; i < venster.getJMenuBar().getMenuCount(); i++) {
				JMenu m = venster.getJMenuBar().getMenu(i);
				for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
					// getItem gives null for separators.
					if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) {
						return m.getItem(j);
					}
				}
			}
			return null;
		}));
	}

	/** Een knop binnen c, op tekst of tooltip. */
	public static AbstractButton knop(Container c, String tekst) throws Exception {
		AbstractButton b = edt(() -> {
			for (Component k : alle(c, AbstractButton.class)) {
				AbstractButton a = (AbstractButton) k;
				if (tekst.equals(a.getText()) || tekst.equals(a.getToolTipText())) {
					return a;
				}
			}
			return null;
		});
		assertNotNull(b, "geen knop " + tekst);
		return b;
	}

	/**
	 * Walks depth first and includes c itself. The order matches the order of the components, so
	 * index 0 is the first in the layout.
	 */
	public static List<Component> alle(Component c, Class<?> soort) {
		List<Component> lijst = new ArrayList<>();
		if (soort.isInstance(c)) {
			lijst.add(c);
		}
		if (c instanceof Container) {
			for (Component k : ((Container) c).getComponents()) {
				lijst.addAll(alle(k, soort));
			}
		}
		return lijst;
	}

	/** Wacht op het bovenste getoonde venster (buiten het hoofdvenster) dat een onderdeel van die soort heeft. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T getoond(Class<T> soort) throws Exception {
		// 200 tries of 50 ms, about 10 seconds, before failing.
		for (int keer = 0; keer < 200; keer++) {
			T t = edt(() -> {
				List<Window> vensters = Arrays.asList(Window.getWindows());
				// Walks back from the end of getWindows, so the most recently made matching window
				// is used first.
				for (int i = vensters.size() - 1; i >= 0; i--) {
					Window w = vensters.get(i);
					if (w.isShowing() && !(w instanceof MainWindow) && !alle(w, soort).isEmpty()) {
						return (T) alle(w, soort).get(0);
					}
				}
				return null;
			});
			if (t != null) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("geen dialoog met " + soort.getSimpleName());
	}

	/** Drukt een knop van de bovenste getoonde dialoog. */
	public static void druk(String tekst) throws Exception {
		// Searches the whole window of the pane, not only the pane.
		klik(knop(SwingUtilities.getWindowAncestor(getoond(JOptionPane.class)), tekst));
	}

	/** Beantwoordt een invoerdialoog: een keuze uit de lijst of getypte tekst. */
	@SuppressWarnings("unchecked")
	public static void kies(Object keuze) throws Exception {
		JOptionPane pane = getoond(JOptionPane.class);
		edt(() -> {
			// Fills every combo box, list and text field, since an input dialog uses just one of
			// them.
			for (Component c : alle(pane, JComboBox.class)) {
				((JComboBox<Object>) c).setSelectedItem(keuze);
			}
			for (Component c : alle(pane, JList.class)) {
				((JList<Object>) c).setSelectedValue(keuze, true);
			}
			for (Component c : alle(pane, JTextField.class)) {
				((JTextField) c).setText(keuze.toString());
			}
			return null;
		});
		druk(OK);
	}

	/** Tekst van de bovenste getoonde boodschap. */
	public static String boodschap() throws Exception {
		JOptionPane pane = getoond(JOptionPane.class);
		return edt(() -> pane.getMessage().toString());
	}

	/** Kiest een bestand in de getoonde bestandskiezer, of annuleert bij null. */
	public static void bestand(File f) throws Exception {
		JFileChooser fc = getoond(JFileChooser.class);
		// Approved later on the event thread, and then the empty edt task waits until it has run.
		SwingUtilities.invokeLater(() -> {
			if (f == null) {
				fc.cancelSelection();
			} else {
				fc.setSelectedFile(f.getAbsoluteFile());
				fc.approveSelection();
			}
		});
		edt(() -> null);
	}

	public static File schrijf(String naam, String... regels) throws Exception {
		File f = new File(MAP, naam);
		// Each string becomes one line. An existing file is overwritten.
		Files.write(f.toPath(), Arrays.asList(regels));
		return f;
	}

	/** Importeert regels via Bestand > Importeren in de gekozen lijst. */
	public void importeer(String lijst, String... regels) throws Exception {
		CountDownLatch actie = menu("Bestand", "Importeren");
		kies(lijst);
		// Always the same file name, overwritten each time.
		bestand(schrijf("import.txt", regels));
		klaar(actie);
	}

	/** Voegt een playlist tabblad toe via Tabbladen > Nieuw Tabblad. */
	public void tabblad(String naam) throws Exception {
		CountDownLatch actie = menu("Tabbladen", "Nieuw Tabblad");
		kies(naam);
		klaar(actie);
	}

	public Container tab(int i) throws Exception {
		return edt(() -> (Container) venster.getMAIN_TABPANE().getComponentAt(i));
	}
}
