package com.huawei.picasa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A row of a table kept by the Picasa sync. Subclasses name their table with @Table and their
 * columns with @Column on public String/long fields; EntrySchema reads them.
 */
public abstract class Entry {
    /** Row id, the table's _id column. */
    public long id = 0;

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Table {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Column {
        String value();
    }
}
