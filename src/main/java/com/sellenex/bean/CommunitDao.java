package com.sellenex.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sellenex.bean.bean.Community;

import java.sql.SQLException;
import java.util.List;

/**
 * The user's communities stored on the phone (ORMLite). The current community, the one chosen
 * last, comes first in every list.
 */
public class CommunitDao {

    private static final String DB_NAME = "community.db";
    private static Helper helper;
    private static CommunitDao instance;

    private final Context context;
    private Dao<Community, String> dao;

    public CommunitDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommunitDao getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CommunitDao(context);
        }
        return instance;
    }

    private Dao<Community, String> dao() throws SQLException {
        if (dao == null) {
            synchronized (CommunitDao.class) {
                if (helper == null || helper.context != context) {
                    if (helper != null) {
                        helper.close();
                    }
                    helper = new Helper(context);
                }
                dao = helper.getDao(Community.class);
            }
        }
        return dao;
    }

    /** All stored communities, the current one first. */
    public List<Community> queryAll() throws SQLException {
        return dao().queryBuilder().orderBy("chosen", false).query();
    }

    /** The communities the calls of the app go for: the current one first. */
    public List<Community> getCalls() throws SQLException {
        return queryAll();
    }

    /** The stored entries of that room. */
    public List<Community> getall(String room_id) throws SQLException {
        return dao().queryForEq("room_id", room_id);
    }

    /** Stores community (new, or replacing the entry of its room) and makes it the current one. */
    public void save(Community community) throws SQLException {
        Dao<Community, String> d = dao();
        community.setChosen(d.queryRawValue("SELECT MAX(chosen) FROM community") + 1);
        d.createOrUpdate(community);
    }

    private static class Helper extends OrmLiteSqliteOpenHelper {

        final Context context;

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTable(connectionSource, Community.class);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
