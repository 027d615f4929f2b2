/*
 * Shows the notification options of one device category. onCreate reads an int array of option ids
 * and a category id from the launching intent, maps the ids to NOTIFICATION_OPTION values and
 * titles the header with the category text. It then hands the options to NotificationDetailAdapter
 * on a vertical RecyclerView. The list stays empty when no option ids were passed.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class NotificationDetailActivity extends BaseActivity {

   @BindView(R.id.rvNotifyDetail)
   public RecyclerView mView;
   @BindView(R.id.headerTextView)
   public TextView headerTextView;

   public NotificationDetailAdapter adapter;
   public int categoryId;
   public List<Constant.NOTIFICATION_OPTION> options;
   
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_notification_detail);
      int[] integers = this.getIntent().getIntArrayExtra("notifyOption");
      // getIntArrayExtra gives null when the extra is missing, so callers must always supply
      // notifyOption, as onCategorySelected does.
      if (integers.length > 0) {
         this.options = Arrays.stream(integers).mapToObj(ArrayFactory.notificationOptionArray).collect(Collectors.toList());
      }

      // A missing categoryId becomes -1 and is passed unchanged to fromId.
      this.categoryId = this.getIntent().getIntExtra("categoryId", -1);
      Constant.HOMEGY_DEVICE_CATEGORY category = Constant.HOMEGY_DEVICE_CATEGORY.fromId(this.categoryId);
      this.headerTextView.setText(category.getText());
      if (this.options != null && this.options.size() > 0) {
         // currentActivity serves as the adapter's Context, which the adapter later uses to
         // broadcast option changes.
         this.adapter = new NotificationDetailAdapter(this.currentActivity, this.options, this.categoryId);
         this.mView.setLayoutManager(new LinearLayoutManager(this));
         this.mView.setAdapter(this.adapter);
      }

   }

   @OnClick
   public void onBack() {
      this.goBack();
   }
}
