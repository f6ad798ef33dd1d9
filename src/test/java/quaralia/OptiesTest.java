/*
 * Covers the options dialog, the timed automatic backup and closing with unsaved changes.
 * Preferences are set by start(minutes, count, lastFile) before the controller is built. Backups
 * are observed through the text changes on the busy indicator and through the files in the backup
 * folder. The two backup tests clear or replace that folder themselves.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import quaralia.controller.BackupController;
import quaralia.controller.PreferencesController;

/** Opties, automatische backup en afsluiten. */
public class OptiesTest extends GuiHulp {

	/** Opent de opties, vult ze in en drukt op de knop; geeft de getoonde waarden terug. */
	private String opties(boolean openen, String minuten, String aantal, String knop) throws Exception {
		// The dialog is found through its checkbox; the checkbox's parent panel holds every field.
		// The current text is read before the new values are written, so the return value shows
		// what the dialog displayed when it opened.
		CountDownLatch actie = klik(knop(venster, "Opties"));
		JPanel velden = (JPanel) getoond(JCheckBox.class).getParent();
		String getoond = edt(() -> {
			JCheckBox open = (JCheckBox) alle(velden, JCheckBox.class).get(0);
			JFormattedTextField tijd = (JFormattedTextField) alle(velden, JFormattedTextField.class).get(0);
			JFormattedTextField aant = (JFormattedTextField) alle(velden, JFormattedTextField.class).get(1);
			String s = open.isSelected() + " " + tijd.getText() + " " + aant.getText();
			open.setSelected(openen);
			tijd.setText(minuten);
			aant.setText(aantal);
			return s;
		});
		druk(knop);
		klaar(actie);
		return getoond;
	}

	private String prefs() {
		PreferencesController p = main.getPREFERENCES_CONTROLLER();
		return p.getUseAutoFileSave() + " " + p.getBackupMinutes() + " " + p.getAantBackups();
	}

	@Test
	public void optiesOpslaanEnAnnuleren() throws Exception {
		start();
		// After start() the dialog shows true, 0 minutes and 5 backups. Saving stores the
		// unchecked box together with 30 and 3.
		assertEquals("true 0 5", opties(false, "30", "3", "Instellingen Opslaan"));
		assertEquals("false 30 3", prefs());
		// Annuleer throws away the typed values; the stored preferences stay 30 and 3.
		assertEquals("false 30 3", opties(true, "0", "50", "Annuleer"));
		assertEquals("false 30 3", prefs());
		opties(true, "1440", "1", "Instellingen Opslaan");
		assertEquals("true 1440 1", prefs());
	}

	@Test
	public void backupHoudtEnkelDeNieuwste() throws Exception {
		// The backup folder is emptied, then seeded with three dated .wwdb files and one text
		// file.
		File map = new File(BackupController.SAVE_DIRECTORY_LOC + "/WietersWorld/Backups");
		map.mkdirs();
		for (File f : map.listFiles()) {
			f.delete();
		}
		for (String naam : new String[] {"20200101000000.wwdb", "20220101000000.wwdb", "20210101000000.wwdb", "notitie.txt"}) {
			new File(map, naam).createNewFile();
		}
		// One-minute interval, keep 2 backups.
		start(1, 2, "");
		importeer("Archief", "A;Queen;Sos;1;01/01/20");
		List<String> status = new ArrayList<>();
		venster.getBUSY_INDICATOR().getInfoText().addPropertyChangeListener("text", e -> status.add((String) e.getNewValue()));
		// Polls for up to 300 × 100 ms = 30 s until two status texts have been recorded.
		for (int i = 0; i < 300 && status.size() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(List.of("Backup word opgeslagen - Werk gerust verder ", "Gereed "), status);
		// A backup does not clear the unsaved marker in the title.
		assertTrue(venster.getTitle().endsWith(" *"));
		String[] namen = map.list();
		Arrays.sort(namen);
		assertEquals(3, namen.length, String.join(" ", namen));
		// The two oldest dated files are removed: 2022 and the new backup remain, and the .txt
		// file is not touched. The new name is a 14-digit stamp that holds the saved archive.
		assertEquals("20220101000000.wwdb", namen[0]);
		assertTrue(namen[1].matches("20\\d{12}\\.wwdb"));
		assertEquals("notitie.txt", namen[2]);
		assertTrue(Files.readString(new File(map, namen[1]).toPath()).contains("<artiest>Queen</artiest>"));
	}

	@Test
	public void backupZonderMapStoptNaDeFout() throws Exception {
		// een bestand waar de map WietersWorld moet komen
		File wereld = new File(BackupController.SAVE_DIRECTORY_LOC + "/WietersWorld");
		File map = new File(wereld, "Backups");
		for (File f : map.exists() ? map.listFiles() : new File[0]) {
			f.delete();
		}
		map.delete();
		wereld.delete();
		// A plain file where the folder WietersWorld should be makes creating the backup folder
		// fail. createNewFile must return true, or the setup did not take effect.
		assertTrue(wereld.createNewFile());
		try {
			start(1, 2, "");
			List<String> status = new ArrayList<>();
			venster.getBUSY_INDICATOR().getInfoText().addPropertyChangeListener("text", e -> status.add((String) e.getNewValue()));
			for (int i = 0; i < 300 && status.isEmpty(); i++) {
				Thread.sleep(100);
			}
			// The failure shows an error message. After OK, the status still runs through to
			// "Gereed ".
			assertTrue(boodschap().endsWith("kon niet worden aangemaakt!"));
			druk(OK);
			for (int i = 0; i < 50 && status.size() < 2; i++) {
				Thread.sleep(100);
			}
			assertEquals(List.of("Backup word opgeslagen - Werk gerust verder ", "Gereed "), status);
		} finally {
			// Removed in finally so later tests can create the real folder.
			wereld.delete();
		}
	}

	@Test
	public void sluitenVraagtBijWijzigingen() throws Exception {
		start();
		importeer("Archief", "A;Queen;Sos;1;01/01/20");
		CountDownLatch actie = menu("Bestand", "Sluiten");
		JOptionPane vraag = getoond(JOptionPane.class);
		assertEquals("Er zijn wijzigingen in het bestand. Eerst opslaan?", vraag.getMessage());
		druk("Annuleer");
		klaar(actie);
		assertTrue(venster.isDisplayable());

		// The close event is sent later on the event thread because the prompt it opens is modal.
		// Annuleer keeps the window open.
		SwingUtilities.invokeLater(() -> venster.dispatchEvent(new WindowEvent(venster, WindowEvent.WINDOW_CLOSING)));
		druk("Annuleer");
		edt(() -> null);
		assertTrue(venster.isDisplayable());
	}
}
