/*
 * Exercises the File menu and the matching toolbar buttons end to end: new, open, save, save as,
 * import and export. The tests use files written to and read from MAP. The window title carries
 * the current path, or "Nieuw Bestand", followed by "*" while there are unsaved changes. Opening
 * while there are changes first shows a prompt, which the open helper answers when vraag is true.
 * The fixture WWDB is a minimal save file used as both valid and corrupted input.
 */
package quaralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

import quaralia.model.ArchiefSong;
import quaralia.model.PlaylistSong;

/** Nieuw, Openen, Opslaan (Als), Importeren en Exporteren uit het menu Bestand. */
public class BestandTest extends GuiHulp {
	/**
	 * One lower-case archive entry and one "Week" playlist. The date is stored as epoch
	 * milliseconds and the Belgian flag as 1 or 0. Reading it back capitalises the text but keeps
	 * the milliseconds unchanged.
	 */
	static final String WWDB = "<songSaveFile><archief><aflCode>b</aflCode><artiest>the beatles</artiest>"
			+ "<titel>help</titel><aflNr>3</aflNr><aflDatum>1577836800000</aflDatum><belgisch>1</belgisch>"
			+ "<commentaar>goed</commentaar></archief><playlist id=\"Week\"><artiest>Abba</artiest>"
			+ "<titel>Sos</titel><belgisch>0</belgisch><commentaar></commentaar></playlist></songSaveFile>";

	/**
	 * The chooser gets the name without an extension, and the file read back is naam plus ".wwdb",
	 * so saving adds the extension. The saved XML is returned for content checks.
	 */
	private String opslaanAls(String naam) throws Exception {
		CountDownLatch actie = menu("Bestand", "Opslaan Als");
		bestand(new File(MAP, naam));
		klaar(actie);
		return Files.readString(new File(MAP, naam + ".wwdb").toPath());
	}

	/**
	 * When vraag is true, the unsaved-changes prompt is answered with discard-and-open before the
	 * file chooser appears. When there are no changes, no prompt is shown.
	 */
	private void open(File f, boolean vraag) throws Exception {
		CountDownLatch actie = menu("Bestand", "Openen");
		if (vraag) {
			druk("Niet opslaan & Open Bestand");
		}
		bestand(f);
		klaar(actie);
	}

	@Test
	public void nieuwVraagtEerstBijWijzigingen() throws Exception {
		start();
		tabblad("week");
		importeer("Archief", "A;Een;Lied;1;01/01/20");
		assertTrue(venster.getTitle().endsWith("*"));

		CountDownLatch actie = klik(knop(venster, "Nieuw Bestand"));
		// Cancelling the prompt leaves the data untouched.
		druk("Annuleer");
		klaar(actie);
		assertEquals(1, main.getModel_ArchiefContainer().size());

		actie = menu("Bestand", "Nieuw");
		druk("Niet opslaan & Nieuw Bestand");
		klaar(actie);
		assertEquals(0, main.getModel_ArchiefContainer().size());
		// A new file drops every playlist and every tab except the archive tab. The expected title
		// contains two spaces before Nieuw Bestand.
		assertEquals(0, main.getModel_PlaylistContainers().length);
		assertEquals(1, venster.getMAIN_TABPANE().getTabCount());
		assertEquals("Wieters World Muziek Database -  Nieuw Bestand", venster.getTitle());
	}

	@Test
	public void openenLeestArchiefEnPlaylists() throws Exception {
		start();
		File f = schrijf("open.wwdb", WWDB);
		open(f, false);
		ArchiefSong a = main.getModel_ArchiefContainer().getEntry(0);
		assertEquals("B The Beatles Help 3 true Goed", a.getAflCode() + " " + a.getArtiest() + " " + a.getTitel()
				+ " " + a.getAflNr() + " " + a.isBelgisch() + " " + a.getCommentaar());
		assertEquals(1577836800000L, a.getAflDatum().getTime());
		// Each loaded playlist gets a tab after the archive tab, here at index 1.
		assertEquals("Week", venster.getMAIN_TABPANE().getTitleAt(1));
		assertEquals("Abba", main.getDATA_OPS_CONTROLLER().getPlaylist("Week").getPlaylistLijst().get(0).getArtiest());
		assertEquals("Wieters World Muziek Database - " + f.getAbsolutePath(), venster.getTitle());
	}

	@Test
	public void openenWeigertAnderBestand() throws Exception {
		start();
		importeer("Archief", "A;Een;Lied;1;01/01/20");
		// Files whose root element is not songSaveFile are refused, and so is a file with a
		// DOCTYPE prefix. Because "Niet opslaan" was chosen, the archive is left empty. Only the
		// valid file afterwards loads its single entry.
		open(schrijf("ander.wwdb", WWDB.replace("songSaveFile", "iets")), true);
		assertEquals(0, main.getModel_ArchiefContainer().size());
		open(schrijf("doctype.wwdb", "<!DOCTYPE songSaveFile>" + WWDB), true);
		assertEquals(0, main.getModel_ArchiefContainer().size());
		open(schrijf("open.wwdb", WWDB), true);
		assertEquals(1, main.getModel_ArchiefContainer().size());
	}

	@Test
	public void openenAnnulerenHoudtPlaylists() throws Exception {
		start();
		tabblad("Week");
		importeer("Week", "Abba;Sos;false", "Queen;Bohemian Rhapsody;false");
		importeer("Archief", "A;Een;Lied;1;01/01/20");
		CountDownLatch actie = menu("Bestand", "Openen");
		druk("Niet opslaan & Open Bestand");
		// A null file cancels the chooser after the discard answer. The save that follows shows
		// that the playlists and the archive entry are still in place.
		bestand(null);
		klaar(actie);

		String xml = opslaanAls("geannuleerd");
		assertTrue(xml.contains("<playlist id=\"Week\">"));
		assertTrue(xml.contains("<artiest>Abba</artiest>") && xml.contains("Bohemian Rhapsody"));
		// A limit of -1 keeps trailing empty parts, so the number of parts minus one is the number
		// of "<archief>" tags, here exactly one.
		assertEquals(1, xml.split("<archief>", -1).length - 1);
		actie = menu("Bestand", "Exporteren");
		kies("De 50 van Rombout");
		kies("Week");
		bestand(new File(MAP, "export.txt"));
		klaar(actie);
		// The export writes number;artist;title per song, numbered from 1 with "\n" endings. The
		// playlist's blank row is not written.
		assertEquals("1;Abba;Sos\n2;Queen;Bohemian Rhapsody\n", Files.readString(new File(MAP, "export.txt").toPath()));
	}

	@Test
	public void opslaanSchrijftArchiefEnPlaylists() throws Exception {
		start();
		tabblad("Week");
		importeer("Week", "abba;sos;true");
		// Lower-case input is saved capitalised ("een" to "Een"), and true is saved as 1.
		importeer("Archief", "a;een;lied;7;05/02/21");
		String xml = opslaanAls("opslaan");
		String pad = new File(MAP, "opslaan.wwdb").getAbsolutePath();
		assertEquals("Wieters World Muziek Database - " + pad, venster.getTitle());
		assertTrue(xml.contains("<artiest>Een</artiest>"));
		assertTrue(xml.contains("<aflNr>7</aflNr>"));
		assertTrue(xml.contains("<playlist id=\"Week\">"));
		assertTrue(xml.contains("<belgisch>1</belgisch>"));

		importeer("Archief", "a;twee;lied;8;12/02/21");
		assertTrue(venster.getTitle().endsWith(" *"));
		// Plain Opslaan writes to the path chosen earlier without a chooser, and it clears the "
		// *" from the title.
		klaar(menu("Bestand", "Opslaan"));
		assertEquals("Wieters World Muziek Database - " + pad, venster.getTitle());
		assertTrue(Files.readString(new File(pad).toPath()).contains("<artiest>Twee</artiest>"));
	}

	@Test
	public void importerenGeeftHoofdlettersEnWeigertFouteRegels() throws Exception {
		start();
		tabblad("week");
		// Runs of spaces collapse and each word is capitalised, for example "the   BEATLES" to
		// "The Beatles", while the code becomes upper case.
		importeer("Archief", "ab1;the   BEATLES;let it  be;4;03/06/20");
		ArchiefSong a = main.getModel_ArchiefContainer().getEntry(0);
		assertEquals("AB1|The Beatles|Let It Be|4", a.getAflCode() + "|" + a.getArtiest() + "|" + a.getTitel() + "|" + a.getAflNr());
		importeer("Week", "abba;sos;true");
		PlaylistSong p = main.getDATA_OPS_CONTROLLER().getPlaylist("Week").getPlaylistLijst().get(0);
		assertEquals("Abba Sos true", p.getArtiest() + " " + p.getTitel() + " " + p.isBelgisch());

		// An archive line needs all five fields and a parseable date. A playlist line needs three
		// fields. Each bad file shows an error, and nothing from it is added.
		for (String fout : new String[] {"A;Een;Lied;1", "A;Een;Lied;1;gisteren"}) {
			CountDownLatch actie = menu("Bestand", "Importeren");
			kies("Archief");
			bestand(schrijf("fout.txt", fout));
			assertTrue(boodschap().startsWith("Fout bij het importeren"));
			druk(OK);
			klaar(actie);
		}
		CountDownLatch actie = menu("Bestand", "Importeren");
		kies("Week");
		bestand(schrijf("fout.txt", "Abba;Sos"));
		assertTrue(boodschap().startsWith("Fout bij het importeren"));
		druk(OK);
		klaar(actie);
		assertEquals(1, main.getModel_ArchiefContainer().size());
		// Two playlist rows: the imported song plus the blank row at the end.
		assertEquals(2, main.getDATA_OPS_CONTROLLER().getPlaylist("Week").size());
	}
}
