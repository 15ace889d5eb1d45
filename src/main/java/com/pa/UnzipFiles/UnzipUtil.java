/*
 * Extracts a zip file into a folder, keeping the entries' relative paths. The folder is made
 * canonical and created first. Each entry's path is made canonical and checked before anything is
 * written. Files are copied through one 8 KB buffer. The first IOException stops extraction and
 * leaves the files already written in place; the zip stream is closed in every case.
 */
package com.pa.UnzipFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips the zip file into the location folder, keeping the entries' folders. An entry that
 * would land outside the folder is refused.
 */
public class UnzipUtil {
    private final String zipFile;
    private final String location;

    public UnzipUtil(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() throws IOException {
        // Making the path canonical resolves ".." and symbolic links, so the prefix check below
        // compares real paths.
        File base = new File(location).getCanonicalFile();
        if (!base.isDirectory() && !base.mkdirs()) {
            throw new IOException("Can not create dir " + base);
        }
        // The trailing separator stops a sibling such as "/data/out2" from passing as being inside
        // "/data/out".
        String prefix = base.getPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(base, entry.getName()).getCanonicalFile();
                if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries can arrive without their directory entries, so the parent folders are
                // created here.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int count;
                    while ((count = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }
}
