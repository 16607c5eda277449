/*
 * Stand-in for the Dropbox Sync SDK's open file: a file in the shared app folder.
 */
package com.dropbox.sync.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DbxFile {
    private final File file;

    DbxFile(File file) {
        this.file = file;
    }

    public FileInputStream getReadStream() throws DbxException, IOException {
        return new FileInputStream(file);
    }

    public void writeFromExistingFile(File source, boolean shouldSteal) throws DbxException, IOException {
        Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (shouldSteal) {
            source.delete();
        }
    }

    /**
     * Nothing is released here, unlike the SDK.
     */
    public void close() {
    }
}
