/*
 * Lets a Swing file chooser show folders for navigation and files whose path ends in .wwdb.
 */
package quaralia.controller;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DataBaseFileFilter extends FileFilter {
	@Override
	public boolean accept(File file) {
		if(file.getAbsolutePath().endsWith(".wwdb") || file.isDirectory()) {
			return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return "Wieters World Database Bestanden (.wwdb)";
	}	
}
