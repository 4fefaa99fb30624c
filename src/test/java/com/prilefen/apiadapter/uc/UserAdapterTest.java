/*
 * Drives UserAdapter's youkuNotifier directly with three hand-made check answers, all with UID
 * "uc7". For each success that reaches the Platform login notifier, it records the UID, channel
 * token, age and UserAdapter.adultChannel.
 */
package com.prilefen.apiadapter.uc;

import static org.junit.Assert.assertEquals;

import com.prilefen.Platform;
import com.prilefen.entity.UserInfo;
import com.prilefen.notifier.LoginNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that UserAdapter applies to the login check's answer before the game sees it. */
@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {
    /**
     * Each success appends one entry ending in ';', so the string also records the order of the
     * calls.
     */
    private final StringBuilder seen = new StringBuilder();

    @Test
    public void theChannelTokenIsSplitAndEachLoginReportsItsOwnAge() {
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                seen.append(userInfo.getUID()).append(' ').append(userInfo.getChannelToken()).append(' ')
                        .append(userInfo.getAge()).append(' ').append(UserAdapter.adultChannel).append(';');
            }

            @Override
            public void onFailed(String code, String message) {
            }

            @Override
            public void onCancel() {
            }
        });
        UserAdapter adapter = UserAdapter.getInstance();
        adapter.youkuNotifier.onSuccess(answer("42@@@tok", "", ""));
        adapter.youkuNotifier.onSuccess(answer("42@@@tok@@@x", "1", "18"));
        adapter.youkuNotifier.onSuccess(answer("tok", "", "16"));
        // Expected: "42@@@tok" is split into UID 42 and token tok. The three-part token stays
        // whole with UID uc7. Only the second answer, with real name "1" and age "18", keeps its
        // age and sets adultChannel true. The other two report age 0 and false, including the one
        // with age "16".
        assertEquals("42 tok 0 false;uc7 42@@@tok@@@x 18 true;uc7 tok 0 false;", seen.toString());
    }

    private static UserInfo answer(String channelToken, String realName, String age) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID("uc7");
        userInfo.setChannelToken(channelToken);
        userInfo.setRealName(realName);
        userInfo.setAge(age);
        return userInfo;
    }
}
