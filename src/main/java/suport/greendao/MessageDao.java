/*
 * Maps Message objects to rows of the MESSAGE table for greenDAO. Each column's ordinal in
 * Properties sets both its 1-based bind index in bindValues (ordinal plus one) and its cursor
 * position in readEntity (offset plus ordinal). Properties, both bindValues overloads, both
 * readEntity overloads and the CREATE TABLE column order must therefore stay in step. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, and getKey and hasKey let
 * the base class tell stored entities from new ones.
 */
package suport.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal fixes where the column is bound and read below.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property IsRead = new Property(1, boolean.class, "isRead", false, "IS_READ");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property ContentUrl = new Property(6, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property UserId = new Property(8, long.class, "userId", false, "USER_ID");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MESSAGE" (...),
        // so repeated calls do not fail on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With _id declared INTEGER PRIMARY KEY AUTOINCREMENT, an insert with no id bound gets a
        // fresh row id from SQLite. IS_READ and USER_ID are NOT NULL, matching their primitive
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"IS_READ\" INTEGER NOT NULL ," + // 1: isRead
                "\"TITLE\" TEXT," + // 2: title
                "\"VALUE\" TEXT," + // 3: value
                "\"TYPE\" TEXT," + // 4: type
                "\"DATE\" TEXT," + // 5: date
                "\"CONTENT_URL\" TEXT," + // 6: contentUrl
                "\"IMAGE_URL\" TEXT," + // 7: imageUrl
                "\"USER_ID\" INTEGER NOT NULL );"); // 8: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first ensures a value bound for an earlier entity cannot linger in a slot that
        // is skipped below because the field is null.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id leaves slot 1 unbound, so it is NULL and the AUTOINCREMENT key chooses the id
        // on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(2, entity.IsRead() ? 1L : 0L);

        String title = entity.getTitle();
        // Null strings are not bound; after clearBindings their slots hold NULL, so the column
        // stays NULL.
        if (title != null) {
            stmt.bindString(3, title);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }

        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(7, contentUrl);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
        stmt.bindLong(9, entity.getUserId());
    }

    /**
     * Same slot layout as the DatabaseStatement overload, but for a raw Android SQLiteStatement; a
     * change to one must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.IsRead() ? 1L : 0L);

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }

        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(7, contentUrl);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
        stmt.bindLong(9, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block in the row; NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so column n is read at
        // offset+n; e.g. with offset 0, TITLE is index 2. Nullable text columns are checked with
        // isNull first so a NULL becomes null.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // isRead
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contentUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrl
            cursor.getLong(offset + 8) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsRead(cursor.getShort(offset + 1) != 0);
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContentUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // An entity counts as stored once its _id is set; a non-null entity is required here.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
