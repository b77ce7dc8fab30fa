/*
 * Shows the current user's orders in a vertical list. The orders are requested once in onCreate,
 * and the result replaces orderList before the adapter is told to refresh. The adapter reads
 * orderList and the shared date format directly, so both must be in place before rows are bound.
 * The pending request is disposed in onDestroy. Each row shows the payment status, the amount
 * converted from cents, and second-based timestamps formatted as dates, and it hides the update
 * and expiry times for unpaid orders.
 */
package com.tencent.QieWallpaper.ui.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.QieWallpaper.R;
import com.tencent.QieWallpaper.datasource.AccountDataSouce;
import com.tencent.QieWallpaper.model.Order;
import com.tencent.QieWallpaper.util.Constant;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;

    private AccountDataSouce dataSouce;

    private List<Order> orderList;

    /**
     * Kept so onDestroy can cancel the fetch if it is still running when the activity goes away.
     */
    private Disposable ordersRequest;

    /**
     * Used only while binding rows, which happens on the main thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public OrderActivity() {
        dataSouce = AccountDataSouce.getInstance();
        orderList = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(android.R.color.white)
                .fitsSystemWindows(true)
                .init();

        findViewById(R.id.back).setOnClickListener(v->finish());

        ((TextView)findViewById(R.id.title)).setText("我的订单");

        // 初始化RecyclerView
        mRecyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);

        ordersRequest = dataSouce.getOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        // The adapter reads this field at bind time, so swapping the reference and
                        // then notifying is enough; until then the empty list shows zero rows.
                        orderList = res.getData();
                        mAdapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from updating the adapter of a destroyed activity.
        ordersRequest.dispose();
    }

    /**
     * Looks up each row's text views once per inflated row so that rebinding does not search the
     * view tree again.
     */
    private static class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView status;
        TextView amount;
        TextView orderNo;
        TextView createTime;
        TextView updateTime;
        TextView expiresTime;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            status = itemView.findViewById(R.id.status);
            amount = itemView.findViewById(R.id.amount);
            orderNo = itemView.findViewById(R.id.orderNo);
            createTime = itemView.findViewById(R.id.createTime);
            updateTime = itemView.findViewById(R.id.updateTime);
            expiresTime = itemView.findViewById(R.id.expiresTime);
        }
    }

    /**
     * Non-static because it reads orderList, dateFormat and the activity's layout inflater.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {

        @NonNull
        @Override
        public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with false applies the RecyclerView's layout params without
            // attaching the row, since RecyclerView attaches rows itself.
            return new RecyclerHolder(getLayoutInflater().inflate(R.layout.item_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
            final Order order = orderList.get(position);
            holder.title.setText(order.getTitle());
            // A status of 1 is treated as paid; any other value is shown as unpaid.
            holder.status.setText((order.getStatus() == 1 ? "已支付" : "未支付"));
            // The amount is stored in cents, e.g. 1990 is shown as "￥19.9".
            holder.amount.setText("￥" + order.getAmount() / 100f);
            holder.orderNo.setText(order.getOrderNo());
            // Times are in seconds; multiplying by the long 1000L converts them to milliseconds in
            // long arithmetic.
            holder.createTime.setText(dateFormat.format(new Date(order.getCreateTime() * 1000L)));
            holder.updateTime.setText(order.getStatus() == 1 ? dateFormat.format(new Date(order.getUpdateTime() * 1000L)) : "--");
            // For paid orders, an expiry above VIP_LIFELONG is shown as a date and anything else
            // as "永久"; unpaid orders show "--".
            holder.expiresTime.setText(order.getStatus() == 1 ? (order.getExpiresTime() > Constant.VIP_LIFELONG ? dateFormat.format(new Date(order.getExpiresTime() * 1000L)) : "永久") : "--");
        }

        @Override
        public int getItemCount() {
            return orderList.size();
        }
    }
}
