/*
 * Parses the two JSON sources and writes each result with Java serialization into the folder named
 * by args[0]. That folder must already exist, since FileOutputStream does not create parent
 * folders.
 */
package com.eldezo.bf3statsfetch;

import com.eldezo.bf3statsfetch.battlelog.BattlelogFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Build step: writes the bundled data structure and dogtag database as serialized objects. Run in
 * the folder holding data_structure.json and dogtags.json, with the output folder as argument.
 */
public class RawDataWriter {

    public static void main(String[] args) throws IOException {
        try (InputStream in = new FileInputStream("data_structure.json")) {
            write(new StatsParser().parseDataStructure(in), new File(args[0], "data_structure"));
        }
        write(new BattlelogFetcher().parseDogtagDB().toDogtagDB(), new File(args[0], "dogtag_db"));
    }

    private static void write(Serializable object, File file) throws IOException {
        // Try-with-resources closes the stream even when writeObject fails. Any object in the
        // graph that is not Serializable makes writeObject throw NotSerializableException.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }
}
