/*
 * Reads and writes text in the app's private internal storage through an instance bound to a
 * Context, and handles byte files and folders on external storage through static methods. The
 * static side builds on StoragePaths: getOrCreateDir, makeDir and writeBytes all go through
 * ensureAppDirs first, so nothing is created when no card was mounted when StoragePaths loaded.
 * Failures mostly show up as false, null or a printed stack trace rather than a thrown exception.
 */
package com.quaderex.app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class FileStore {

	private Context context;
	 
	
	public FileStore(Context context) { 
        this.context = context;
    }
	
	
	public void saveText(String content, String filename) {
		// A null filename throws here; an empty one returns without writing.
		if (filename.equals("") || filename.length() <= 0) 
			return;
		writeFile(filename, content); 
    }

    /**
     * Replaces any earlier content under this name, and returns false instead of throwing when
     * opening or writing fails.
     */
    public boolean writeFile(String filename, String content) {
        boolean success = false;
        try {
            FileOutputStream fout = context.openFileOutput(filename, Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(fout);
            writer.write(content);
            writer.close();
            fout.close();
            success = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return success;
    }

    /**
     * Returns null when the file is missing or can't be read.
     */
    public String readFile(String filename) {
        String fileContent = null;
        try {
            FileInputStream fin = context.openFileInput(filename);
            fileContent = readStream(fin);
            fin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileContent;
    }


    /**
     * Reads one byte at a time until end of stream and decodes the bytes with the platform default
     * charset; the stream is not closed here, so the caller closes it.
     */
    public static String readStream(InputStream inputStream) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            int i = inputStream.read();
            while (i != -1) {
                bo.write(i);
                i = inputStream.read();
            }
            return bo.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    public static boolean ensureAppDirs() {
    	
    	boolean success = true;
    	
    	// This flag is fixed when StoragePaths loads, so a card mounted later still counts as
    	// missing.
    	if(!StoragePaths.sdCardMounted) {
    		return false;
    	}
    	
		File baseFolder = new File(StoragePaths.baseDir);
		
		// the .nomedia folder is only created together with a new base folder
		if (!baseFolder.exists()) {
			// mkdir creates a single level; when the base folder already exists the method returns
			// true without looking at .nomedia.
			success = baseFolder.mkdir();
			if (success) {			 
				File nomediaFolder = new File(StoragePaths.noMediaDir);
				if (!nomediaFolder.exists()) {
					success = nomediaFolder.mkdir();
				} 	
			}
		}
		 
		return success;
	}
    
    
    public static File getOrCreateDir(String dir) {   
    	
		if (!ensureAppDirs())
			return null;
		
		File file = new File(dir);
		if (!file.exists()) {
			// The mkdir result is ignored, so the returned File may name a folder that doesn't
			// exist; null only means the app folders couldn't be ensured.
			file.mkdir();
		}
		return file;
	}  
    
    
    
	public static boolean fileExists(String fileName) {

		if (fileName != null) {
			File f = new File(fileName);
			return f.exists();
		}

		return false;
	}
	
	
    public static void deleteFile(String dirPath, String fileName) {
		File f = new File(dirPath, fileName);
		if (f.exists()) {
			f.delete();
		}
	}
    
    /**
     * Creates only the last level of dir, so a missing parent below the base folder makes this
     * return false.
     */
    public static boolean makeDir(String dir) {
    	boolean success = false;
    	if (!ensureAppDirs())
    		return success;
		
    	success = true;
		File file = new File(dir);
		if (!file.exists()) 
			success = file.mkdir();

		return success;
	}

    
    
    public static void writeBytes(byte[] data, String filePath, String dirPath)
    {
    	// Returns without writing when the folder can't be made or the path is null; an existing
    	// file at filePath is overwritten.
    	if (!makeDir(dirPath))
    		return;

    	if (filePath == null)
    		return;
    	
    	FileOutputStream fos = null;
    	
    	File file = new File(filePath);
    	try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
    	
    	if (fos != null) {
	    	try {
	    		fos.write(data);
	    		fos.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
    	}
    }
  


}
