// Stand-in for Realm: reads and writes the stand-in's own Realm file format (classes, fields, rows; links as row numbers).
package io.realm;

import io.realm.exceptions.RealmFileException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Realm keeps its data in its native core file format; this stub instead streams whole tables
 * through DataOutputStream. The stream holds a magic string, the schema version and the class
 * count, then for each class its names, primary key and field descriptors, then each row's values
 * in field order.
 */
final class RealmFile {
    private static final String MAGIC = "realm-stand-in-1";

    private RealmFile() {
    }

    static void write(File file, long schemaVersion, Map<Class<?>, List<RealmObject>> tables) {
        Map<Object, int[]> ids = new IdentityHashMap<>();
        int c = 0;
        for (List<RealmObject> rows : tables.values()) {
            for (int r = 0; r < rows.size(); r++) {
                // Links are saved as a class index and row index pair taken from this map, so they
                // can only point at rows of the tables being written.
                ids.put(rows.get(r), new int[]{c, r});
            }
            c++;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeUTF(MAGIC);
            out.writeLong(schemaVersion);
            out.writeInt(tables.size());
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                ModelInfo info = ModelInfo.of(e.getKey());
                out.writeUTF(info.type.getName());
                out.writeUTF(info.name);
                out.writeUTF(info.pk == null ? "" : info.pk.getName());
                out.writeInt(info.fields.size());
                for (Field f : info.fields.values()) {
                    out.writeUTF(f.getName());
                    out.writeByte(ModelInfo.fieldType(f.getType()).ordinal());
                    Class<?> target = info.listTypes.containsKey(f) ? info.listTypes.get(f) : f.getType();
                    out.writeUTF(RealmModel.class.isAssignableFrom(target) ? target.getSimpleName() : "");
                    out.writeBoolean(f.getType().isPrimitive());
                }
                out.writeInt(e.getValue().size());
                for (RealmObject o : e.getValue()) {
                    for (Field f : info.fields.values()) {
                        writeValue(out, ModelInfo.get(o, f), ids);
                    }
                }
            }
        } catch (IOException e) {
            throw new RealmFileException("Could not write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new RealmFileException("Could not replace " + file, null);
            }
        }
    }

    private static void writeValue(DataOutputStream out, Object v, Map<Object, int[]> ids) throws IOException {
        if (v instanceof RealmModel) {
            int[] id = ids.get(v);
            v = id == null || !RealmObject.isValid((RealmModel) v) ? null : id;
        }
        if (v == null) {
            out.writeByte(0);
        } else if (v instanceof Boolean) {
            out.writeByte(1);
            out.writeBoolean((Boolean) v);
        } else if (v instanceof Double || v instanceof Float) {
            // Floats are widened to double here and come back from readValue as Double, whereas
            // Realm keeps a FLOAT field as a 32-bit float.
            out.writeByte(3);
            out.writeDouble(((Number) v).doubleValue());
        } else if (v instanceof Number) {
            out.writeByte(2);
            out.writeLong(((Number) v).longValue());
        } else if (v instanceof String) {
            byte[] bytes = ((String) v).getBytes("UTF-8");
            out.writeByte(4);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (v instanceof Date) {
            out.writeByte(5);
            out.writeLong(((Date) v).getTime());
        } else if (v instanceof byte[]) {
            out.writeByte(6);
            out.writeInt(((byte[]) v).length);
            out.write((byte[]) v);
        } else if (v instanceof int[]) {
            out.writeByte(7);
            out.writeInt(((int[]) v)[0]);
            out.writeInt(((int[]) v)[1]);
        } else {
            List<?> list = (List<?>) v;
            List<Object> kept = new ArrayList<>();
            for (Object item : list) {
                if (!(item instanceof RealmModel) || ids.containsKey(item)) {
                    kept.add(item);
                }
            }
            out.writeByte(8);
            out.writeInt(kept.size());
            for (Object item : kept) {
                writeValue(out, item, ids);
            }
        }
    }

    /** Reads a file into a dynamic schema whose classes hold the rows; links point at rows. */
    static RealmSchema read(File file) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!MAGIC.equals(in.readUTF())) {
                throw new RealmFileException("Not a Realm file: " + file, null);
            }
            RealmSchema schema = new RealmSchema(in.readLong());
            List<RealmObjectSchema> classes = new ArrayList<>();
            int classCount = in.readInt();
            for (int c = 0; c < classCount; c++) {
                String javaName = in.readUTF();
                RealmObjectSchema cls = schema.create(in.readUTF());
                cls.javaName = javaName;
                String pk = in.readUTF();
                cls.primaryKey = pk.isEmpty() ? null : pk;
                String[] names = new String[in.readInt()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = in.readUTF();
                    cls.fields.put(names[i], RealmFieldType.values()[in.readByte()]);
                    String target = in.readUTF();
                    if (!target.isEmpty()) {
                        cls.targets.put(names[i], target);
                    }
                    if (in.readBoolean()) {
                        cls.required.add(names[i]);
                    }
                }
                int rows = in.readInt();
                for (int r = 0; r < rows; r++) {
                    DynamicRealmObject row = new DynamicRealmObject(cls);
                    for (String name : names) {
                        row.values.put(name, readValue(in));
                    }
                    cls.rows.add(row);
                }
                classes.add(cls);
            }
            for (RealmObjectSchema cls : classes) {
                for (DynamicRealmObject row : cls.rows) {
                    // Links are turned back into row objects only after every class is read,
                    // because a link may point at a row of a class that comes later in the file.
                    row.values.replaceAll((k, v) -> resolve(v, classes));
                }
            }
            return schema;
        } catch (IOException e) {
            throw new RealmFileException("Could not read " + file, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object resolve(Object v, List<RealmObjectSchema> classes) {
        if (v instanceof int[]) {
            return classes.get(((int[]) v)[0]).rows.get(((int[]) v)[1]);
        }
        if (v instanceof List) {
            ((List<Object>) v).replaceAll(item -> resolve(item, classes));
        }
        return v;
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 0: return null;
            case 1: return in.readBoolean();
            case 2: return in.readLong();
            case 3: return in.readDouble();
            case 4: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new String(bytes, "UTF-8");
            }
            case 6: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 5: return new Date(in.readLong());
            case 7: return new int[]{in.readInt(), in.readInt()};
            default: {
                int n = in.readInt();
                List<Object> list = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    list.add(readValue(in));
                }
                return list;
            }
        }
    }
}
