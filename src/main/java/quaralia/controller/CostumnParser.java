package quaralia.controller;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import quaralia.model.ArchiefSong;
import quaralia.model.PlaylistSong;

public final class CostumnParser {
	/**
	 * Won't be called -> class only contains static utility methods.
	 */
	private CostumnParser () {}
	
	/**
	 * Lowercases each space-separated word and capitalises its first letter; words left empty by
	 * repeated spaces are dropped, so "a  bC" becomes "A Bc".
	 */
	public static String parseTekstMetHoofdletters(String s) {
		String[] woorden = s.split(" ");
		
		//rebuild the string with every word starting with a capital
		String returnString = "";
		for(int i = 0; i < woorden.length; i++) { //loop every word
			woorden[i] = woorden[i].trim();
			woorden[i] = woorden[i].toLowerCase();
			try { //empty words (consecutive spaces) throw here
				woorden[i] = woorden[i].substring(0,1).toUpperCase() + woorden[i].substring(1); 
			}
			catch(IndexOutOfBoundsException e) {
				try {
					woorden[i] = woorden[i].substring(0, 1).toUpperCase();
				} catch(IndexOutOfBoundsException e1) {
					continue;
				}
			}
			returnString += woorden[i] + " ";
		}
		
		return returnString.trim();
	}
	public static boolean checkSelectedIngevuld(List<PlaylistSong> pSongs) {
		for(PlaylistSong s : pSongs) {
			if(s.getTitel().equalsIgnoreCase("") || s.getArtiest().equalsIgnoreCase("")) {
				return false;
				
			}
		}
		return true;
	}
	
	/**
	 * Both counts start at 0 and are filled in by the recount after archiving.
	 */
	public static ArchiefSong PlaylistToArchiefSong(PlaylistSong pS, String aflCode, int aflNr, Date aflDatum) {
		return new ArchiefSong(aflCode, pS.getArtiest(), pS.getTitel(), aflNr, aflDatum, 0, 0, pS.isBelgisch(), pS.getCommentaar());
	}
	
	public static PlaylistSong ArchiefToPlaylistSong(ArchiefSong aSong) {
		// The new playlist song always has the second flag false.
		return new PlaylistSong(aSong.getArtiest(), aSong.getTitel(), aSong.isBelgisch(), false, aSong.getCommentaar());
	}
	
	//Used with Cellrenderer
	
	/**
	 * String you pass will be fitted inside specified X coords. Call this in the render-part of a custom cellrenderer
	 * @param fullText The full Text you wish to fit
	 * @param beginX The X your text will begin 
	 * @param endX The X where your text should no longer go
	 * @param g2 To get font dimensions to calculate length
	 * @return the passed fullText if it ends before endX or a substring with ".." if it doesn't
	 */
	public static String fitInCell(String fullText, int beginX, int endX, Graphics2D g2) {
		FontMetrics fm = g2.getFontMetrics();
		
		//Beginvoorstelling
		int fullWidth = (int) fm.getStringBounds(fullText, g2).getWidth();
		if((beginX + fullWidth) < endX) {
			return fullText;
		}
		
		//Searchloop
		int width = fullWidth; //oorspronkelijk
		String shorterText = fullText; //oorspronkelijk
		// Removes one character per step and measures the text with ".." appended, until it fits
		// or nothing is left.
		while((beginX + width) > endX) {
			shorterText = shorterText.substring(0, shorterText.length()-1); //kleinere string
			width = (int) fm.getStringBounds(shorterText + "..", g2).getWidth(); //automatische .. in rechter test
			if(shorterText.length() <= 0) { //niets meer over om in te korten
				shorterText = "";
				break;
			}
		}
		return shorterText + ".."; //output is dus ".." of een ingekorte tekst gevolgd door ".."
	}
}
