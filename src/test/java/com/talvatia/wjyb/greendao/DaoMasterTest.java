/*
 * Opens the database with DaoMaster.DevOpenHelper and checks its version against
 * DaoMaster.SCHEMA_VERSION. It then checks that the table of each of the session's 21 DAOs exists
 * in sqlite_master. A second test stores a User through UserDaoHelper and reads it back through
 * the application's daoSession.
 */
package com.talvatia.wjyb.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.greendao.bean.User;
import com.talvatia.wjyb.greendao.daohelper.UserDaoHelper;
import com.talvatia.wjyb.greendao.dao.DaoMaster;
import com.talvatia.wjyb.greendao.dao.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void devOpenHelperOpensBaobaoDbWithEveryTable() {
        // Opening for writing creates the schema if the file has none; a null cursor factory gives
        // default cursors.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "baobao.db", null)
                .getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        Set<String> tables = new HashSet<>();
        // Lists every table name from sqlite_master, to match against each DAO's table.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        DaoSession session = new DaoMaster(db).newSession();
        // Exactly 21 DAOs, each of whose tables must be among those created.
        assertEquals(21, session.getAllDaos().size());
        for (de.greenrobot.dao.AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }

    }

    @Test
    public void userDaoHelperStoresAndReadsBackAUser() {
        User user = new User("u1");
        user.setPhone("13800000000");
        UserDaoHelper.getUserDaoHelper().insertOrReplace(user);
        // Clearing the session's identity scope makes the next read go to the database instead of
        // handing back the cached object.
        MainApp.getInstance().daoSession.clear();
        assertEquals("13800000000", UserDaoHelper.getUserDaoHelper().getUserInfo("u1").getPhone());
    }
}
