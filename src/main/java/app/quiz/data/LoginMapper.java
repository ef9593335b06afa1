/*
 * Second step of a login chain: takes the first login response, saves its token to MmkvStore under
 * USER_TOKEN, then returns the network call that logs in with the captured code and agreeProtocol
 * flag. The token is stored before the follow-up request is created.
 */
package app.quiz.data;

import com.pelvirio.wswdw.module.home.model.bean.UserEntity;

import app.quiz.core.repository.AdRepository;
import app.quiz.core.repository.ApiResponse2;
import ad.bridge.MmkvStore;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;

public final class LoginMapper implements Function<ApiResponse2<UserEntity>, Observable<ApiResponse2<UserEntity>>> {
    public final String code;
    public final boolean agreeProtocol;

    public LoginMapper(String str, boolean z) {
        this.code = str;
        this.agreeProtocol = z;
    }

    @Override // io.reactivex.functions.Function
    public Observable<ApiResponse2<UserEntity>> apply(ApiResponse2<UserEntity> apiResponse2) {
        Observable<ApiResponse2<UserEntity>> observable;
        String str = this.code;
        boolean z = this.agreeProtocol;
        UserEntity data = apiResponse2.getData();
        if (data != null) {
            String token = data.getToken();
            MmkvStore.put("USER_TOKEN", token);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("code", str);
            hashMap.put("agreeProtocol", Boolean.valueOf(z));
            observable = AdRepository.AdRepositoryHolder.apiHolder.getApi().loginWithCode(hashMap);
        } else {
            // When the response carries no data, no token is stored and the answer goes on as it is
            // (flatMap takes no null).
            observable = Observable.just(apiResponse2);
        }
        return observable;
    }
}
