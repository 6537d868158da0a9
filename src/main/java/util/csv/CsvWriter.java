package util.csv;

import com.opencsv.CSVWriter;

import java.io.Writer;

/**
 * CSV writer with the default separator, quote and line end.
 */
public class CsvWriter extends CSVWriter {
    public CsvWriter(Writer writer) {
        super(writer);
    }
}
