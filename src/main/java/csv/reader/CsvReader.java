package csv.reader;

import com.opencsv.CSVReader;

import java.io.Reader;

/**
 * CSV reader with the default separator and quote.
 */
public class CsvReader extends CSVReader {
    public CsvReader(Reader reader) {
        super(reader);
    }
}
