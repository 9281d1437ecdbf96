/*
 * Insert, update and single-user lookup for stored UserBean records.
 */
package unnamed;

import com.talratra.fruit.login.entity.UserBean;

/**
 * 用户表的 数据访问对象
 *
 */
public interface UserDao {
    void insert(UserBean userBean);

    int update(UserBean... userBeen);

    UserBean getUserById(String userId);
}
