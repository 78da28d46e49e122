package com.pritedor.appbase.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String zip(String... namesAndTexts) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes());
            }
        }
        return file.getPath();
    }

    @Test
    public void unzipExtractsEntriesAndRefusesEscapes() throws IOException {
        File dest = tmp.newFolder();
        FileUtils.unzip(zip("a.db", "A", "sub/b.txt", "B"), dest.getPath());
        assertEquals("A", Files.readString(new File(dest, "a.db").toPath()));
        assertEquals("B", Files.readString(new File(dest, "sub/b.txt").toPath()));
        assertThrows(IOException.class, () -> FileUtils.unzip(zip("../x", "X"), dest.getPath()));
    }
}
