/*
 * Extracts every entry of a zip file into a destination directory. Each entry's canonical path
 * must start with the prefix built by destPrefix; entries that resolve outside it, such as a name
 * like "../x", are skipped. An error on one entry is printed and the loop moves to the next.
 * Errors opening the archive are printed and swallowed, so callers get no signal.
 */
package com.welravia.android.lawfee.busi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil
{	
	public static void unzip(String filepath,String destdir){  
        try {  
            FileInputStream fi = new FileInputStream(filepath);  
            ZipInputStream zf = new ZipInputStream(new BufferedInputStream(  
                    fi));  
            try {  
            ZipEntry ze = null;  
            String destPath = destPrefix(destdir);  
            while ((ze = zf.getNextEntry()) != null) {  
                try {  
                    int BUFFEREDSIZE = 4096;  
                    byte[] buf = new byte[BUFFEREDSIZE];  
                    String name = ze.getName();  
                    // Plain concatenation, so entry names land inside destdir only when destdir
                    // ends with a separator.
                    File newfile = new File(destdir + name);  
                    if (!newfile.getCanonicalPath().startsWith(destPath)) {  
                        continue;  
                    }  
                    File dir = new File(newfile.getParent());  
                    if (!dir.exists()) {  
                        dir.mkdirs();  
                    }  
                    FileOutputStream fos = new FileOutputStream(newfile);  
                    BufferedOutputStream bos = new BufferedOutputStream(fos,  
                            BUFFEREDSIZE);  
                    try {  
                    int count = -1;  
                    // Copies in reads of 4096 bytes. read returns -1 at the end of the current
                    // entry, not of the whole archive.
                    while ((count = zf.read(buf, 0, BUFFEREDSIZE)) != -1) {  
                        bos.write(buf, 0, count);  
                    }  
                    bos.flush();  
                    } finally {  
                    bos.close();  
                    }  
                } catch (Exception e2) {  
                    e2.printStackTrace();  
                }  
            }  
            } finally {  
                zf.close();  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }  

    /**
     * Gives the canonical path of destdir and keeps the trailing separator if destdir was given
     * with one. For "/data/out/" the prefix stays "/data/out/", so a sibling such as
     * "/data/out2/x" fails the startsWith check.
     */
    private static String destPrefix(String destdir) throws java.io.IOException {  
        String path = new File(destdir).getCanonicalPath();  
        boolean isDir = destdir.endsWith("/") || destdir.endsWith(File.separator);  
        if (isDir && !path.endsWith(File.separator)) {  
            path = path + File.separator;  
        }  
        return path;  
    }  
}
