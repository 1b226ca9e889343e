/*
 * Resolves a URL path to a file inside a FileArchive and returns it as a stream. getInputStream
 * builds candidate paths, expanding a {a;b} group into one path per alternative plus the
 * unexpanded path. For each candidate it tries numbered archives from the highest number down,
 * then the unnumbered one. The first stream found is returned; otherwise an IOException is thrown.
 */
package wow.mobile.db.protocols.archive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import wow.mobile.compatibility.MobileProcs;
import wow.mobile.db.files.FileArchive;

import telvenor.logging.ModuleEnum;
import telvenor.logging.WOWGroupLogger;

public class ArchiveURLConnection extends URLConnection {

	public ArchiveURLConnection(URL url) {
		super(url);
	}

	public void connect() throws IOException {
		arc = new FileArchive();
	}

	public void setRequestHeader(String string, String string1) {
	}

	public InputStream getInputStream() throws IOException {
		connect();
		String path = getURL().getPath();

		String[] newPaths = { path };
		
		try {
			if (path.indexOf("{") != -1) {
				String before = path.substring(0, path.indexOf("{"));
				String after = path.substring(path.lastIndexOf("}") + 1);
				
				String tmp = path.substring(path.indexOf("{") + 1, path.lastIndexOf("}"));
				String[] paths = MobileProcs.splitString(tmp, ';', false);
				newPaths = new String[paths.length + 1];
				for (int i = 0; i < paths.length; i++) {
					// E.g. "/d/{x;y}/f" yields "/d/x/f", "/d/y/f", and finally "/d/{x;y}/f"
					// itself.
					newPaths[i] = before + paths[i] + after;
				}
				newPaths[paths.length] = path;
			}
		} catch (Exception e) {
		}

		for (int k = 0; k < newPaths.length; k++) {
			try {				
				File file = new File(newPaths[k]);
				String archiveName = file.getParent();
				String fileName = file.getName();

				ArrayList integers = new ArrayList();
				
				String[] tmp = file.getParentFile().getParentFile().list();
				
				String name = file.getParentFile().getName().toLowerCase();
				for (int i = 0; i < tmp.length; i++) {
					// E.g. with parent folder "data", sibling entries "data.2.dir" and
					// "data.10.config" contribute the numbers 2 and 10; non-numeric dot-separated
					// tokens are skipped by the caught exception.
					if (tmp[i].toLowerCase().indexOf(name + ".dir") != -1 
							|| tmp[i].toLowerCase().indexOf(name + ".config") != -1) {
						StringTokenizer token = new StringTokenizer(tmp[i], ".");
						while (token.hasMoreElements()) {
							String tok = token.nextToken();
							
						    try {
						    	Integer integer = new Integer(tok);
								if (!integers.contains(integer)) {
									integers.add(integer);
								}
							} catch (Exception e) {}
						}
					}
				}
				
				
				
				Integer[] sorted = (Integer[]) integers.toArray(new Integer[0]);
				Arrays.sort(sorted);

				// Sorting numerically and walking backward tries 10 before 2; a failed archive is
				// closed before the next one is opened.
				for (int i = sorted.length; i > 0; i--) {
					try {
						arc.archiveOpenIn(archiveName, "" + sorted[i - 1]);
						InputStream stream = arc.recallFileAsStream(fileName);
						if (stream == null)
							throw new Exception("file not found");
						return stream;
					} catch (Exception e2) {
						arc.close();
					}
				}

				arc.archiveOpenIn(archiveName);
				InputStream stream = arc.recallFileAsStream(fileName);
				if (stream == null)
					throw new Exception("file not found");
				return stream;

			} catch (Exception e) {
				// Any failure for this candidate ends up here, including a path with no parent or
				// grandparent directory, and the loop moves on to the next candidate.
				try {
					arc.close();
				} catch (Exception e2) {
				}
			}
		}

		// Paths containing .mask, .window or .frame still throw but leave no log entry.
		if ((path.indexOf(".mask") == -1) && (path.indexOf(".window") == -1)
				&& (path.indexOf(".frame") == -1)) {
			WOWGroupLogger.logError(ModuleEnum.BasicSystem, this.getClass(), "getInputStream", "file not found! file=" + path);
		}

		throw new IOException("file not found");
	}
	
	public void finalize(){
		try{arc.close();}catch(Exception e){}
	}

	FileArchive arc = null;

}
