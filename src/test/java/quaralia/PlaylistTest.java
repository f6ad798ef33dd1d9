/*
 * Tests the playlist tabs and the playlist table with its toolbar: adding and removing tabs,
 * typing in cells, sorting, selecting, moving, deleting and archiving selected songs, and the song
 * info panel. Tab 0 is the archive, and playlists follow from index 1. The tests type directly
 * into the table model through setValueAt. They read the result back either through the lijst
 * string or through the archive container, and they answer the dialogs with the GuiHulp helpers.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import quaralia.gui.PlaylistTabel;
import quaralia.gui.SongInfoPanel;
import quaralia.model.ArchiefSong;
import quaralia.model.PlaylistSong;

/** Tabbladen en de playlist tabel met haar werkbalk. */
public class PlaylistTest extends GuiHulp {

	/**
	 * Tab 1 and up hold a PlaylistTabel; only the first one found is used.
	 */
	private PlaylistTabel tabel(int tab) throws Exception {
		return (PlaylistTabel) alle(tab(tab), PlaylistTabel.class).get(0);
	}

	/** Typt in een cel van de playlist tabel, zoals de editor die vastlegt. */
	private void typ(int tab, int rij, int kolom, Object waarde) throws Exception {
		// Writes as the cell editor would commit. From these tests, column 0 is the artist, 1 the
		// title, 3 the selection box and 4 the comment.
		PlaylistTabel t = tabel(tab);
		edt(() -> {
			t.setValueAt(waarde, rij, kolom);
			return null;
		});
	}

	/**
	 * Each song is rendered as "artist/title", with "+" when it is selected, and ends with ";". A
	 * blank row therefore shows as "/;".
	 */
	private String lijst(String naam) {
		String s = "";
		for (PlaylistSong p : main.getDATA_OPS_CONTROLLER().getPlaylist(naam)) {
			s += p.getArtiest() + "/" + p.getTitel() + (p.isSelected() ? "+" : "") + ";";
		}
		return s;
	}

	/** Vult de getoonde archiveer dialoog in en drukt Ok; geeft het voorgestelde nummer. */
	private String archiveer(String code, String dag, String maand, String jaar) throws Exception {
		JComboBox<?> codeVeld = getoond(JComboBox.class);
		// The formatted fields are, in order, number, day, month and year. The number is read
		// before anything is typed, so the method returns the proposed episode number.
		Component[] velden = alle(codeVeld.getParent(), JFormattedTextField.class).toArray(new Component[0]);
		String nummer = edt(() -> ((JFormattedTextField) velden[0]).getText());
		edt(() -> {
			codeVeld.setSelectedItem(code);
			((JFormattedTextField) velden[1]).setText(dag);
			((JFormattedTextField) velden[2]).setText(maand);
			((JFormattedTextField) velden[3]).setText(jaar);
			return null;
		});
		druk("Ok");
		return nummer;
	}

	@Test
	public void tabbladenToevoegenEnVerwijderen() throws Exception {
		start();
		tabblad("week");
		CountDownLatch actie = klik(knop(venster, "Nieuw Tabblad"));
		// "volgende  week" becomes "Volgende Week" and is added as tab 2.
		kies("volgende  week");
		klaar(actie);
		assertEquals("Volgende Week", venster.getMAIN_TABPANE().getTitleAt(2));

		actie = menu("Tabbladen", "Tabblad Verwijderen");
		@SuppressWarnings("unchecked")
		JComboBox<Object> keuzes = getoond(JComboBox.class);
		// The removal dialog lists only the playlists, not the archive.
		assertEquals(2, (int) edt(() -> keuzes.getItemCount()));
		assertEquals("Week", keuzes.getItemAt(0));
		kies("Week");
		klaar(actie);
		assertEquals(2, venster.getMAIN_TABPANE().getTabCount());
		// With Week gone, Volgende Week is the first remaining playlist container.
		assertEquals("Volgende Week", main.getModel_PlaylistContainers()[0].getTitle());
	}

	@Test
	public void tabbladMetEnkelSpatiesKomtErNiet() throws Exception {
		start();
		// A name made only of spaces creates no tab and no container.
		tabblad("   ");
		assertEquals(1, venster.getMAIN_TABPANE().getTabCount());
		assertEquals(0, main.getModel_PlaylistContainers().length);
	}

	@Test
	public void werkbalkEnTabbladVerwijderenMarkerenWijziging() throws Exception {
		start();
		tabblad("Week");
		tabblad("Later");
		importeer("Week", "Queen;Sos;false", "Abba;Help;false");
		CountDownLatch actie = menu("Bestand", "Opslaan Als");
		bestand(new File(MAP, "markering"));
		klaar(actie);
		// Selecting every song does not count as a change, so the title still has no "*". Moving
		// songs does.
		klaar(klik(knop(tab(1), "Alles (De)selecteren")));
		assertFalse(venster.getTitle().endsWith("*"));
		actie = klik(knop(tab(1), "Verplaats geselecteerde"));
		kies("Later");
		klaar(actie);
		assertTrue(venster.getTitle().endsWith("*"));

		klaar(menu("Bestand", "Opslaan"));
		klaar(klik(knop(tab(2), "Alles (De)selecteren")));
		actie = klik(knop(tab(2), "Verwijder geselecteerde"));
		druk(JA);
		klaar(actie);
		// Deleting songs marks a change, and so does removing a tab.
		assertTrue(venster.getTitle().endsWith("*"));

		klaar(menu("Bestand", "Opslaan"));
		actie = menu("Tabbladen", "Tabblad Verwijderen");
		kies("Week");
		klaar(actie);
		assertTrue(venster.getTitle().endsWith("*"));
	}

	@Test
	public void typenHoudtEenLegeRijEnGeeftHoofdletters() throws Exception {
		start();
		tabblad("Week");
		// A new playlist starts with one blank row.
		assertEquals("/;", lijst("Week"));
		typ(1, 0, 0, "queen");
		typ(1, 0, 1, "bohemian  rhapsody");
		typ(1, 0, 4, "te lang");
		// Filling the blank row appends a new blank row. The comment is capitalised too.
		assertEquals("Queen/Bohemian Rhapsody;/;", lijst("Week"));
		assertEquals("Te Lang", main.getDATA_OPS_CONTROLLER().getPlaylist("Week").getPlaylistLijst().get(0).getCommentaar());
		assertTrue(venster.getTitle().endsWith("*"));

		typ(1, 1, 0, "abba");
		typ(1, 0, 0, "");
		// Clearing only the artist keeps the row because its title remains.
		assertEquals("/Bohemian Rhapsody;Abba/;/;", lijst("Week"));
		typ(1, 0, 1, "");
		// Clearing the title as well removes the row entirely, leaving Abba and the blank row.
		assertEquals("Abba/;/;", lijst("Week"));
		assertEquals(2, (int) edt(() -> tabel(1).getRowCount()));
	}

	@Test
	public void werkbalkSorterenSelecterenVerplaatsenVerwijderen() throws Exception {
		start();
		tabblad("Week");
		tabblad("Later");
		importeer("Week", "Queen;Sos;false", "Abba;Help;false", "Clouseau;Domino;true");
		klaar(klik(knop(tab(1), "Zet Automatisch Sorteren Aan")));
		assertNotNull(tabel(1).getRowSorter());
		// Sorted by artist, the blank row comes first, so the order is "", Abba, Clouseau, Queen,
		// and Abba sits at view row 1.
		assertEquals("Abba", edt(() -> tabel(1).getValueAt(1, 0)));
		klaar(klik(knop(tab(1), "Zet Automatisch Sorteren Uit")));
		assertNull(tabel(1).getRowSorter());

		klaar(klik(knop(tab(1), "Alles (De)selecteren")));
		// The button toggles. It marks every song but not the blank row, and a second press clears
		// them all.
		assertEquals("Queen/Sos+;Abba/Help+;Clouseau/Domino+;/;", lijst("Week"));
		klaar(klik(knop(tab(1), "Alles (De)selecteren")));
		assertEquals("Queen/Sos;Abba/Help;Clouseau/Domino;/;", lijst("Week"));

		typ(1, 0, 3, true);
		CountDownLatch actie = klik(knop(tab(1), "Verplaats geselecteerde"));
		kies("Later");
		klaar(actie);
		assertEquals("Abba/Help;Clouseau/Domino;/;", lijst("Week"));
		// The moved song is removed from Week, and Later keeps its own blank row after it.
		assertEquals("Queen/Sos;/;", lijst("Later"));

		typ(1, 1, 3, true);
		actie = klik(knop(tab(1), "Verwijder geselecteerde"));
		assertTrue(boodschap().startsWith("Ben je zeker dat je 1 item(s)"));
		druk(JA);
		klaar(actie);
		assertEquals("Abba/Help;/;", lijst("Week"));
	}

	@Test
	public void nummersArchiveren() throws Exception {
		start();
		tabblad("Week");
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "B;Abba;Help;2;08/01/20");
		importeer("Week", "Queen;Sos;false", "Clouseau;Domino;true", "Abba;Help;false");
		typ(1, 0, 3, true);
		typ(1, 1, 3, true);
		typ(1, 2, 1, "");
		typ(1, 2, 3, true);
		CountDownLatch actie = klik(knop(tab(1), "Nummers Archiveren"));
		// Row 2 had its title cleared but is still selected, so archiving is refused until it is
		// unselected.
		assertEquals("Minstens 1 geselecteerde Titel of Artiest is niet ingevuld!", boodschap());
		druk(OK);
		klaar(actie);
		typ(1, 2, 3, false);

		actie = klik(knop(tab(1), "Nummers Archiveren"));
		// The proposed number is "3" while the archive holds episodes 1 and 2.
		assertEquals("3", archiveer("c", "15", "1", "20"));
		klaar(actie);
		// The archived Queen and Clouseau rows leave the playlist. The unselected Abba row without
		// a title stays.
		assertEquals("Abba/;/;", lijst("Week"));
		String s = "";
		for (ArchiefSong a : main.getModel_ArchiefContainer()) {
			s += a.getAflCode() + a.getAflNr() + " " + new SimpleDateFormat("dd/MM/yy").format(a.getAflDatum()) + " "
					+ a.getArtiest() + a.isBelgisch() + a.getAantArtiesten() + ";";
		}
		// Both new entries get code "C", number 3 and date 15/01/20 from the typed fields. Queen
		// now has artist count 2, and Clouseau keeps its Belgian flag.
		assertEquals("A1 01/01/20 Queenfalse2;B2 08/01/20 Abbafalse1;C3 15/01/20 Queenfalse2;C3 15/01/20 Clouseautrue1;", s);
	}

	@Test
	public void archiveerDialoogVraagtCodeEnLeestNummer() throws Exception {
		start();
		tabblad("Week");
		importeer("Week", "Queen;Sos;false");
		typ(1, 0, 3, true);
		CountDownLatch actie = klik(knop(tab(1), "Nummers Archiveren"));
		// nog geen codes in het archief en geen code getypt
		archiveer(null, "15", "1", "20");
		assertTrue(boodschap().startsWith("Alle vakjes zijn niet ingevuld."));
		druk(OK);
		// het nummer zoals het veld het toont na het verlaten: "1,000"
		JFormattedTextField nummer = (JFormattedTextField) alle(getoond(JComboBox.class).getParent(), JFormattedTextField.class).get(0);
		edt(() -> {
			// Setting 1000 makes the field show its grouped text. The stored number is still 1000,
			// so the grouping separator does not cut the number short.
			nummer.setValue(1000);
			return null;
		});
		archiveer("a", "15", "1", "20");
		klaar(actie);
		ArchiefSong a = main.getModel_ArchiefContainer().getArchiefLijst().get(0);
		assertEquals("A1000", a.getAflCode() + a.getAflNr());
	}

	@Test
	public void archiverenAnnulerenZetAllesTerug() throws Exception {
		start();
		tabblad("Week");
		importeer("Archief", "A;Abba;Sos;1;01/01/20");
		importeer("Week", "Stromae;Papaoutai;false", "Abba;Dancing Queen;true");
		klaar(klik(knop(tab(1), "Alles (De)selecteren")));
		CountDownLatch actie = klik(knop(tab(1), "Nummers Archiveren"));
		archiveer("d", "5", "2", "20");
		// The archive holds Abba as not Belgian while the playlist marks Abba as Belgian, which
		// raises the conflict prompt.
		assertTrue(boodschap().contains("Abba is aangeduid als zowel belgisch als niet belgisch"));
		druk(ANNULEER);
		klaar(actie);
		// Cancelling restores the selections, the rows and the blank row. Neither the archive nor
		// its table gains an entry.
		assertEquals("Stromae/Papaoutai+;Abba/Dancing Queen+;/;", lijst("Week"));
		assertEquals(3, (int) edt(() -> tabel(1).getRowCount()));
		assertEquals(1, main.getModel_ArchiefContainer().size());
		assertEquals(1, (int) edt(() -> main.getMAIN_GUI_CONTROLLER().getARCHIEF_TABEL().getRowCount()));
	}

	@Test
	public void songInfoBijSelectie() throws Exception {
		start();
		tabblad("Week");
		importeer("Archief", "A;Queen;Sos;1;01/01/20", "A;Queen;Help;2;08/01/20");
		importeer("Week", "Queen;Sos;false", "Abba;Sos;true");
		SongInfoPanel info = (SongInfoPanel) alle(tab(1), SongInfoPanel.class).get(0);
		edt(() -> {
			tabel(1).setRowSelectionInterval(0, 0);
			return null;
		});
		String tekst = edt(() -> {
			String s = "";
			for (Component c : alle(info, JLabel.class)) {
				s += ((JLabel) c).getText() + "|";
			}
			return s;
		});
		// For Queen/Sos, the group stats come from Queen's latest entry (08/01/20, episode 2,
		// Help), and the title stats count Sos by Queen once.
		assertTrue(tekst.contains("Geselecteerde Groep: |Queen|Aantal keer groep gespeeld: |2|Laatste keer groep gespeeld op: |08/01/20|"
				+ "Aflevering nummer: |2|Met nummer: |Help|"), tekst);
		assertTrue(tekst.contains("Geselecteerde Titel: |Sos|Aantal keer titel gespeeld: |1|Laatste keer titel gespeeld op: |01/01/20|"
				+ "Aflevering nummer: |1|Belgisch: |Nee|"), tekst);
		edt(() -> {
			tabel(1).setRowSelectionInterval(1, 1);
			return null;
		});
		// With Abba/Sos selected, nothing from Queen's 08/01/20 entry is shown any more.
		assertFalse(edt(() -> alle(info, JLabel.class).stream().anyMatch(c -> "08/01/20".equals(((JLabel) c).getText()))));
	}
}
