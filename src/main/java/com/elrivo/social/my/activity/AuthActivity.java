/*
 * Lists two expert-certification rows, voice actor and psychological consultant, and reloads them
 * whenever something posts to the auth event bus. initData creates AuthPresenterImpl and asks it
 * for the auth info. The presenter answers through showAuthInfo, which stores the info, shows
 * toasts for rejected entries and builds the adapter rows. Tapping a row opens the matching
 * certification screen with its current status, unless that status is "2".
 */
package com.elrivo.social.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.bean.AuthInfo;
import com.elrivo.social.bean.AuthItem;
import com.elrivo.social.my.contract.AuthContract.AuthPresenter;
import com.elrivo.social.my.contract.AuthContract.AuthView;
import com.elrivo.social.my.adapter.AuthAdapter;
import com.elrivo.social.my.presenter.AuthPresenterImpl;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.RxBus;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.OnRecyclerItemClickListener;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends FiveBaseActivity implements AuthView {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.empty_view)
  EmptyView mEmptyView;

  AuthPresenter authPresenter;
  private AuthAdapter authAdapter;
  private List<AuthItem> authItems = new ArrayList <>();
  private AuthInfo authInfo;
  private Flowable<Boolean> authSubscription;

  @Override
  public void initView() {
    getTitleBar().setTitle("达人认证");
    // Registers under the "rxbus_update_auth" key. Each posted value, whatever it is, triggers a
    // new loadAuthInfo on the main thread. The lambda reads authPresenter only when an event
    // arrives, so the presenter must exist by then.
    authSubscription = RxBus.getInstance().register("rxbus_update_auth", Boolean.class);
    authSubscription
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(b -> authPresenter.loadAuthInfo());
  }

  @Override
  public void initData() {
    authPresenter = new AuthPresenterImpl(this);
    authAdapter = new AuthAdapter(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(authAdapter);
    authPresenter.loadAuthInfo();
  }

  @Override
  public void initListener() {
    mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
      @Override
      public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(vh, position);
        // Clicks before the first showAuthInfo are ignored because authInfo is still null.
        // Position 0 is the voice row and every other position is the consultant row, matching the
        // order in which showAuthInfo adds them.
        if (authInfo != null) {
          if (position == 0) {
            // A status of "2" blocks navigation. Any other value is passed on as a one-field JSON
            // string, for example {"voiceStatus":"1"}.
            if (!"2".equals(authInfo.getVoiceStatus())) {
              JsonObject params = new JsonObject();
              params.addProperty("voiceStatus", authInfo.getVoiceStatus());
              ActivityNavigator.start(AuthActivity.this, VoiceActorAuthActivity.class, params.toString());
            }
          } else {
            if (!"2".equals(authInfo.getPsyStatus())) {
              JsonObject params = new JsonObject();
              params.addProperty("psyStatus", authInfo.getPsyStatus());
              ActivityNavigator.start(AuthActivity.this, ConsultantAuthActivity.class, params.toString());
            }
          }
        }
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.common_recyclerview;
  }

  @Override
  protected boolean hasTitleBar() {
    return true;
  }

  @Override
  protected boolean useImmersiveBar() {
    return false;
  }

  /**
   * Left empty because the presenter is created directly in initData.
   */
  @Override
  public void setPresenter(AuthPresenter presenter) {

  }

  @Override
  public void showAuthInfo(AuthInfo info) {
    authInfo = info;
    // A qualified flag of "0" only shows a toast and leaves the rows unchanged. authInfo has
    // already been replaced, though, so row clicks use the new statuses.
    if ("0".equals(info.getQualified())) {
      showToast("不符合认证资格");
    } else {
      // A status of "3" on an entry shows that entry's not-passed toast, and both toasts can
      // appear in one call.
      if ("3".equals(info.getVoiceStatus())) {
        showToast("声优大神认证不通过");
      }
      if ("3".equals(info.getPsyStatus())) {
        showToast("心理咨询师认证不通过");
      }
      // Clearing before rebuilding keeps repeated loads from the bus from adding duplicate rows.
      // Type 1 marks the voice row and type 2 the consultant row.
      authItems.clear();
      AuthItem voiceItem = new AuthItem();
      voiceItem.setType(1);
      voiceItem.setTitle("声优大神认证");
      voiceItem.setDesc("技能认证可以增加更多曝光机会，有效提高你的聊天成功率哟");
      voiceItem.setStatus(info.getVoiceStatus());
      authItems.add(voiceItem);

      AuthItem consultantItem = new AuthItem();
      consultantItem.setType(2);
      consultantItem.setTitle("心理咨询师认证");
      consultantItem.setDesc("有背书的技能可以获得更多青睐，有效提高你的聊天成功率哟");
      consultantItem.setStatus(info.getPsyStatus());
      authItems.add(consultantItem);
      authAdapter.setData(authItems);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters the same Flowable under the same key that initView registered.
    RxBus.getInstance().unregister("rxbus_update_auth", authSubscription);
  }
}
