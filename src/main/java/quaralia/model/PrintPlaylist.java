package quaralia.model;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import quaralia.controller.CostumnParser;
import quaralia.controller.MainController;

/** <p>
 * Een Printable dat het printen van een enkele playlist mogelijk maakt
 * </p>
 */
public class PrintPlaylist implements Printable {

	/**
	 * @param printSongList de songs die geprint moeten worden
	 * @param naam naam van de te printen playlist
	 * @param main de mainController voor het nummer en de datum van de volgende aflevering
	 */
	public PrintPlaylist(final List<PlaylistSong> printSongList, final String naam, final MainController main) {
		// Copying into a TreeSet sorts the songs by their natural ordering and drops any that
		// compare as equal.
		this.printSongList = new TreeSet<PlaylistSong>();
		this.printSongList.addAll(printSongList);
		this.printListNaam = naam;
		this.MAIN_CONTROLLER = main;
	}

	private final SortedSet<PlaylistSong> printSongList;

	private final String printListNaam;

	private final MainController MAIN_CONTROLLER;

	/**
	 * Zero means not yet computed. The value is set on the first print call and reused for every
	 * later page, so all pages assume the same printable height.
	 */
	private int SONGS_PER_PAGE = 0;//Initialize

	// Lijn Afconstanten
	private static final int COLUMN_WIDTH_NR = 30;
	private static final int COLUMN_WIDTH_GROEP = 250;
	private static final int COLUMN_WIDTH_TITEL = 230;
	private static final int COLUMN_WIDTH_WW = 30;

	private static final int BORDER_PADDING = 2;

	@Override
	public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) throws PrinterException {
		// Example: 45 songs at 20 per page gives a last index of (45-1)/20 = 2, so pages 0 to 2
		// exist. On the very first call this check is skipped, since the value is still 0.
		if ((SONGS_PER_PAGE != 0) && (pageIndex > ((this.printSongList.size() - 1) / SONGS_PER_PAGE)))
			return NO_SUCH_PAGE;

		final Graphics2D g2 = (Graphics2D) graphics;

		int x = (int) g2.getClipBounds().getX() + 1, y = (int) g2.getClipBounds().getY() + 1;
		final int borderY = y;
		final int breedte = g2.getClipBounds().width - 2;
		final int hoogte = g2.getClipBounds().height - 2;

		FontMetrics fm;

		// Start Print Titel

		g2.setFont(new Font("Calibri", Font.BOLD, 36));
		g2.setColor(Color.RED);
		fm = g2.getFontMetrics();
		g2.drawString("Wieter's World: ", x, y += (fm.getAscent()));
		g2.setColor(Color.blue);
		// The playlist name is drawn straight after the prefix, measured in the same 36 pt font.
		g2.drawString(getPrintListNaam(), (x + fm.stringWidth("Wieter's World: ")), y);
		y += fm.getDescent();

		g2.setColor(Color.BLACK);
		g2.setFont(new Font("Calibri", Font.PLAIN, 22));
		fm = g2.getFontMetrics();
		g2.drawString("Aflevering: " + this.MAIN_CONTROLLER.getPRINT_CONTROLLER().getVolgendeAfleveringNummer(), x, y += (fm.getLeading() + fm.getAscent()));// afdaling + stijging naar baseline
		g2.drawString("Datum: " + this.MAIN_CONTROLLER.getPRINT_CONTROLLER().getVolgendeAfleveringDatum(), x + breedte - fm.stringWidth("Datum: " + this.MAIN_CONTROLLER.getPRINT_CONTROLLER().getVolgendeAfleveringDatum()), y);// Print Datum zodat het exact uitlijnt met de rechterrand

		y += (fm.getDescent() + fm.getLeading());// Baseline dalen onder de baseline

		// Einde Print Titel

		g2.setColor(Color.BLACK);
		int rowX = x;
		// lijn boven kopregel
		g2.setFont(new Font("Calibri", Font.BOLD, 11));
		fm = g2.getFontMetrics();
		g2.drawLine(rowX, y, x + breedte, y);// y is al correct na updaten
		// lijn boven !nr! post + nr post
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Nr", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn boven !groep! post + groep post
		rowX += COLUMN_WIDTH_NR;
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Groep", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn boven !titel! post + titel post
		rowX += COLUMN_WIDTH_GROEP;
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Titel", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn boven !ww! post + ww post
		rowX += COLUMN_WIDTH_TITEL;
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("WW", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn boven !comm! post + comm post tem einde van tabel
		rowX += COLUMN_WIDTH_WW;
		g2.drawLine(rowX, y, rowX, y + fm.getHeight());
		g2.drawString("Commentaar", rowX + BORDER_PADDING, y + fm.getAscent());
		// lijn bij einde tabel
		g2.drawLine(x + breedte, y, x + breedte, y + fm.getHeight()); // horizontale lijn onder kopregel
		g2.drawLine(x, y += fm.getHeight(), x + breedte, y);

		// Verander de lettertype
		g2.setFont(new Font("Calibri", Font.PLAIN, 11));
		fm = g2.getFontMetrics();

		// Initialiseer SONGS_PER_PAGE bij de eerste oproep, aan de hand van de beschikbare hoogte
		if (SONGS_PER_PAGE == 0) {
			// This is measured after the header, so page 0 always draws. When the title and header
			// leave no room, it is still 1, so the page check above ends the print job.
			SONGS_PER_PAGE = Math.max(1, (borderY + hoogte - y) / fm.getHeight());
		}
		PlaylistSong currentPlaylistSong;
		// Rows past the end are drawn as empty PlaylistSong rows, so the last page is filled out
		// with blank numbered rows.
		for (int i = (SONGS_PER_PAGE * pageIndex); i < (SONGS_PER_PAGE * (pageIndex + 1)); i++) {
			try { // voorbij het einde van de lijst worden lege rijen getekend
				currentPlaylistSong = (PlaylistSong) this.printSongList.toArray()[i];
			} catch (final IndexOutOfBoundsException e) {
				currentPlaylistSong = new PlaylistSong();
			}

			// lijn linkerbord van aflevering + nr
			rowX = x;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());// rowX is x
			g2.drawString("" + (i + 1), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn tussen nr en groep + groep
			rowX += COLUMN_WIDTH_NR;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			final String cellString = currentPlaylistSong.getArtiest() + (currentPlaylistSong.isBelgisch() ? " (BE)" : "");
			g2.drawString(CostumnParser.fitInCell(cellString, rowX + BORDER_PADDING, rowX + COLUMN_WIDTH_GROEP - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn tussen groep + titel
			rowX += COLUMN_WIDTH_GROEP;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString(CostumnParser.fitInCell(currentPlaylistSong.getTitel(), rowX + BORDER_PADDING, rowX + COLUMN_WIDTH_TITEL - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn tussen titel + ww
			rowX += COLUMN_WIDTH_TITEL;
			// The WW column gets only its border lines and no content.
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			rowX += COLUMN_WIDTH_WW;
			g2.drawLine(rowX, y, rowX, y + fm.getHeight());
			g2.drawString(CostumnParser.fitInCell(currentPlaylistSong.getCommentaar(), rowX + BORDER_PADDING, x + breedte - BORDER_PADDING, g2), rowX + BORDER_PADDING, y + fm.getAscent());

			// lijn bij einde tabel
			g2.drawLine(x + breedte, y, x + breedte, y + fm.getHeight());

			// horizontale lijnen tss de rijen
			g2.drawLine(x, y += fm.getHeight(), x + breedte, y);
		}
		return PAGE_EXISTS;
	}

	/**
	 * @return de naam van de te afdrukken lijst.
	 */
	public String getPrintListNaam () {
		return this.printListNaam;
	}
}
