/*
 * Produces fixed sample data for a praise list: five PraiseItem objects, each holding a User whose
 * only non-empty argument is a relation label.
 */
package com.talvatia.wjyb.data.model.mainfeed;

import com.talvatia.wjyb.data.model.User;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    /**
     * Returns a new mutable ArrayList on every call, with the five items in the order they are
     * added; each User's first and third arguments are empty strings.
     */
    public static List<PraiseItem> CreatePraiseData(){

        List<PraiseItem> list = new ArrayList<>();
        PraiseItem item1 = new PraiseItem();
        PraiseItem item2 = new PraiseItem();
        PraiseItem item3 = new PraiseItem();
        PraiseItem item4 = new PraiseItem();
        PraiseItem item5 = new PraiseItem();
        User user1 = new User("","爸爸","");
        User user2 = new User("","妈妈","");
        User user3 = new User("","爷爷","");
        User user4 = new User("","奶奶","");
        User user5 = new User("","姑姑","");
        item1.setUser(user1);
        item2.setUser(user2);
        item3.setUser(user3);
        item4.setUser(user4);
        item5.setUser(user5);
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        return list;
    }

}
