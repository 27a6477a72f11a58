import java.io.File;
import java.io.FilenameFilter;

/*
* ImportedFileNameFilter
* Lets only JPG, JPEG and GIF pictures, in any case, through the import file dialog
*/
class ImportedFileNameFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		String s = name.toUpperCase();
		return s.endsWith(".JPG") || s.endsWith(".JPEG") || s.endsWith(".GIF");
	}

}
