// Stand-in for androidx.room.RoomDatabase (not served here): DAO proxies run @Query/@Insert on Android's
// SQLite. Room's annotations are class-retained, so byte-buddy's TypePool reads them from class files.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.annotation.AnnotationList;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.dynamic.ClassFileLocator;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;
import net.bytebuddy.pool.TypePool;

public abstract class RoomDatabase {
    private final Set<QueryLiveData> mActive = ConcurrentHashMap.newKeySet();
    // One thread, so results come in the order of the writes that caused them.
    private final Executor mQueries = Executors.newSingleThreadExecutor();
    private TypePool mPool;
    private SQLiteOpenHelper mHelper;

    public void runInTransaction(Runnable body) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            body.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        written(db);
    }

    private void written(SQLiteDatabase db) {
        if (!db.inTransaction()) {
            // Every active query reruns after any write outside a transaction, where Room only
            // invalidates the queries that read the tables written.
            mActive.forEach(QueryLiveData::refresh);
        }
    }

    private TypeDescription describe(Class<?> type) {
        return mPool.describe(type.getName()).resolve();
    }

    private void open(Class<?> type, Context context, String name, List<Callback> callbacks) {
        mPool = TypePool.Default.of(ClassFileLocator.ForClassLoader.of(type.getClassLoader()));
        Database spec = describe(type).getDeclaredAnnotations().ofType(Database.class).load();
        // Opened lazily, on first use; onCreate runs only when the file is first created.
        mHelper = new SQLiteOpenHelper(context, name, null, spec.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> entity : spec.entities()) {
                    db.execSQL(new Table(entity).createSql());
                }
                callbacks.forEach(c -> c.onCreate(new SupportSQLiteDatabase() { }));
            }

            // A version change does nothing here; Room runs the given migrations, or throws
            // IllegalStateException when none is given and destructive fallback is not allowed.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private Object call(Method m, Object[] args) throws Exception {
        AnnotationList ops = describe(m.getDeclaringClass()).getDeclaredMethods()
                .filter(ElementMatchers.is(m)).getOnly().getDeclaredAnnotations();
        boolean insert = ops.isAnnotationPresent(Insert.class);
        Map<String, Object> named = new HashMap<>();
        for (int i = 0; i < m.getParameterCount(); i++) {
            // Parameters are matched by their runtime names, which are only real names when the
            // DAO is compiled with parameter names; Room binds them at compile time.
            named.put(m.getParameters()[i].getName(), sqlValue(args[i]));
        }
        List<Object> bound = new ArrayList<>();
        Matcher matcher = Pattern.compile(":(\\w+)").matcher(insert ? "" : ops.ofType(Query.class).load().value());
        while (matcher.find()) {
            bound.add(named.get(matcher.group(1)));
        }
        String sql = matcher.replaceAll("?");
        // Calls that don't return LiveData run at once on the caller's thread; Room refuses them
        // on the main thread unless allowMainThreadQueries is set, which is not checked here.
        if (m.getReturnType() != LiveData.class) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            if (insert) {
                // Only a List given as the first argument is inserted and nothing is returned,
                // while Room also takes single entities and arrays, can return row ids and honours
                // onConflict.
                Table table = new Table(element(m.getGenericParameterTypes()[0]));
                for (Object entity : (List<?>) args[0]) {
                    table.insert(db, entity);
                }
            } else {
                db.execSQL(sql, bound.toArray());
            }
            written(db);
            return null;
        }
        Type type = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
        boolean isList = type instanceof ParameterizedType;
        Table table = new Table(isList ? element(type) : (Class<?>) type);
        String[] sqlArgs = bound.stream().map(String::valueOf).toArray(String[]::new);
        return new QueryLiveData(() -> {
            List<Object> rows = table.query(sql, sqlArgs);
            return isList ? rows : rows.isEmpty() ? null : rows.get(0);
        });
    }

    private static Class<?> element(Type listType) {
        return (Class<?>) ((ParameterizedType) listType).getActualTypeArguments()[0];
    }

    private static Object sqlValue(Object value) {
        return value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
    }

    // An @Entity's table: a column per field, named as the field.
    private class Table {
        final Class<?> mEntity;
        final String mName;
        final List<Field> mFields = new ArrayList<>();
        Field mKey;
        boolean mAuto;

        Table(Class<?> entity) {
            TypeDescription d = describe(entity);
            String name = d.getDeclaredAnnotations().ofType(Entity.class).load().tableName();
            mEntity = entity;
            mName = name.isEmpty() ? entity.getSimpleName() : name;
            for (Field f : entity.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    mFields.add(f);
                    AnnotationList a = d.getDeclaredFields().filter(ElementMatchers.named(f.getName())).getOnly().getDeclaredAnnotations();
                    if (a.isAnnotationPresent(PrimaryKey.class)) {
                        mKey = f;
                        mAuto = a.ofType(PrimaryKey.class).load().autoGenerate();
                    }
                }
            }
        }

        String createSql() {
            List<String> columns = new ArrayList<>();
            for (Field f : mFields) {
                // Every field that is not a String becomes INTEGER, so float or double fields,
                // which Room stores as REAL, don't round-trip, and @ColumnInfo names and @Ignore
                // fields are not honoured.
                columns.add(f.getName() + (f.getType() == String.class ? " TEXT" : " INTEGER")
                        + (f != mKey ? "" : mAuto ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY"));
            }
            return "CREATE TABLE " + mName + " (" + String.join(", ", columns) + ")";
        }

        void insert(SQLiteDatabase db, Object entity) throws IllegalAccessException {
            List<String> columns = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (Field f : mFields) {
                // No id when it is generated and unset.
                if (f != mKey || !mAuto || ((Number) f.get(entity)).longValue() != 0) {
                    columns.add(f.getName());
                    values.add(sqlValue(f.get(entity)));
                }
            }
            db.execSQL("INSERT INTO " + mName + " (" + String.join(", ", columns) + ") VALUES ("
                    + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
        }

        List<Object> query(String sql, String[] args) throws ReflectiveOperationException {
            List<Object> rows = new ArrayList<>();
            try (Cursor c = mHelper.getWritableDatabase().rawQuery(sql, args)) {
                while (c.moveToNext()) {
                    Object row = mEntity.getDeclaredConstructor().newInstance();
                    for (Field f : mFields) {
                        int i = c.getColumnIndexOrThrow(f.getName());
                        Class<?> t = f.getType();
                        f.set(row, t == String.class ? c.getString(i) : t == boolean.class ? (Object) (c.getInt(i) != 0)
                                : t == int.class ? (Object) c.getInt(i) : (Object) c.getLong(i));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    // Runs its query off the main thread while observed, and again after every write.
    private class QueryLiveData extends LiveData<Object> {
        final Callable<Object> mQuery;

        QueryLiveData(Callable<Object> query) {
            mQuery = query;
        }

        @Override
        protected void onActive() {
            mActive.add(this);
            refresh();
        }

        @Override
        protected void onInactive() {
            mActive.remove(this);
        }

        void refresh() {
            mQueries.execute(() -> {
                try {
                    postValue(mQuery.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mClass;
        private final String mName;
        private final List<Callback> mCallbacks = new ArrayList<>();

        Builder(Context context, Class<T> klass, String name) {
            mContext = context;
            mClass = klass;
            mName = name;
        }

        public Builder<T> addCallback(Callback callback) {
            mCallbacks.add(callback);
            return this;
        }

        public T build() {
            try {
                // Each abstract DAO getter returns a proxy of its DAO interface.
                T db = new ByteBuddy().subclass(mClass)
                        .method(ElementMatchers.isAbstract())
                        .intercept(InvocationHandlerAdapter.of((self, getter, args) -> Proxy.newProxyInstance(
                                mClass.getClassLoader(), new Class<?>[]{getter.getReturnType()},
                                (dao, m, a) -> ((RoomDatabase) self).call(m, a))))
                        .make()
                        .load(mClass.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER)
                        .getLoaded().getDeclaredConstructor().newInstance();
                ((RoomDatabase) db).open(mClass, mContext, mName, mCallbacks);
                return db;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }
    }
}
