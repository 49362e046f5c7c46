/*
 * Binds each micro-class article row: its date, its public or encrypted state with the password, a
 * status label, its counts, a rounded cover image, and a nested grid of action buttons. The
 * buttons depend on newstype: published rows (1) get share, unpublish, delete and edit, while
 * drafts (5) get publish, edit and delete. A click on a button reports the row's current adapter
 * position and the chosen SmallClassOperationBean to the OperationListener, whose operation ids
 * must match those built here. The nested grid has four columns laid out right to left, so the
 * first button added sits rightmost.
 */
package cn.com.dordaza.tengyun.newsmallclass.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.newsmallclass.bean.SmallClassInfoBean;
import cn.com.dordaza.tengyun.newsmallclass.bean.SmallClassOperationBean;
import cn.com.dordaza.tengyun.newsmallclass.listener.OperationListener;
import cn.com.dordaza.tengyun.smallclass.util.DividerItemDecoration;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SmallClassInfoAdapter extends BaseQuickAdapter<SmallClassInfoBean, BaseViewHolder> {

    public SmallClassInfoAdapter(List<SmallClassInfoBean> data, OperationListener operationListener) {
        super(R.layout.item_smallclass_info_sxzl, data);
        this.operationListener=operationListener;
    }

    /**
     * Receives every operation click from every row; set once in the constructor.
     */
    private OperationListener  operationListener;

    @Override
    protected void convert(BaseViewHolder holder, SmallClassInfoBean item) {
        holder.setText(R.id.tv_small_class_date,item.getCreate_date());
        // An ispublic of "0" means public: the key icon is hidden and the password text is
        // emptied; any other value shows the key and the password.
        if(item.getIspublic().equals("0")){
            holder.setText(R.id.tv_is_public,"公开");
            holder.setImageResource(R.id.img_is_public,R.mipmap.icon_public);
            holder.setGone(R.id.img_key, false);
            holder.setText(R.id.tv_num_of_key,"");
        } else {
            holder.setText(R.id.tv_is_public,"加密");
            holder.setImageResource(R.id.img_is_public,R.mipmap.icon_private);
            holder.setGone(R.id.img_key, true);
            holder.setText(R.id.tv_num_of_key,item.getPassword());
        }

        // Any newstype other than 1 or 5 gets no buttons and leaves the status label as it was
        // last bound.
        List<SmallClassOperationBean> list = new ArrayList<>();
        if(item.getNewstype()==1){
            holder.setText(R.id.tv_permission,"已发布");
            holder.setTextColor(R.id.tv_permission,mContext.getResources().getColor(R.color.bule3377FF));
            // Added in this order so that the right-to-left grid shows share at the right edge.
            list.add(new SmallClassOperationBean(4,"分享"));
            list.add(new SmallClassOperationBean(3,"下架"));
            list.add(new SmallClassOperationBean(2,"删除"));
            list.add(new SmallClassOperationBean(1,"编辑"));
        } else if(item.getNewstype()==5){
            holder.setText(R.id.tv_permission,"草稿");
            holder.setTextColor(R.id.tv_permission,mContext.getResources().getColor(R.color.green59B247));
            list.add(new SmallClassOperationBean(5,"发布"));
            list.add(new SmallClassOperationBean(1,"编辑"));
            list.add(new SmallClassOperationBean(2,"删除"));
        }

     RecyclerView operationView = holder.getView(R.id.recycle_operation);
        // A new inner adapter and listener are built on each bind, so a recycled row never keeps
        // the previous article's buttons.
        OperationAdapter operationAdapter = new OperationAdapter(list);
        operationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getAdapterPosition is read at click time, so the position reflects any moves
                // since the row was bound.
                operationListener.onOperation(holder.getAdapterPosition(), (SmallClassOperationBean) adapter.getData().get(position));
            }
        });
        operationView.setLayoutManager(new RtlGridLayoutManager(mContext,4, RecyclerView.VERTICAL, false));
        // A recycled row already has its spacing, so the decoration is added on the first bind only.
        if(operationView.getItemDecorationCount()==0) operationView.addItemDecoration(new DividerItemDecoration(){
            @Override
            public Divider getItemDivider(int position) {
                Builder builder = new Builder();
                builder.paddingTop = 0;
                builder.paddingBottom = 0;
                builder.paddingLeft = 0;
                builder.paddingRight = 0;
                builder.color = ContextCompat.getColor(SmallClassInfoAdapter.this.mContext,R.color.transparent);
                return builder;
            }
        });
        operationView.setAdapter(operationAdapter);
        holder.setText(R.id.tv_small_class_title,item.getTitle());
        holder.setText(R.id.tv_like_num,item.getLikenum());
        holder.setText(R.id.tv_collect_num,item.getCollectnum());
        holder.setText(R.id.tv_message_num,item.getCommentnum());
        holder.setText(R.id.tv_visited_num,String.valueOf(item.getHits()));
        ImageView imageView = holder.getView(R.id.img_small_class);
        ImageLoader.loadRounded(imageView,item.getImage(), R.mipmap.ic_default,R.mipmap.ic_default,0);
    }

    /**
     * Forces right-to-left filling whatever the device's layout direction; with 4 spans, three
     * buttons fill the three rightmost columns.
     */
    public class RtlGridLayoutManager extends GridLayoutManager {
        public RtlGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected boolean isLayoutRTL() {
            return true;
        }
    }


    /**
     * Renders one action button; ids 4 (share) and 5 (publish) get orange and blue styles, and all
     * others get gray.
     */
    class OperationAdapter  extends BaseQuickAdapter<SmallClassOperationBean,BaseViewHolder> {


        public OperationAdapter(@Nullable List<SmallClassOperationBean> data) {
            super(R.layout.item_small_class_operation, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SmallClassOperationBean item) {
            helper.setText(R.id.btn,item.getTitle());
            if(item.getId()==4){
                helper.setTextColor(R.id.btn,0xFFFF5533);
                helper.setBackgroundRes(R.id.btn,R.drawable.orange_single_border);
            } else if(item.getId()==5){
                helper.setTextColor(R.id.btn,0xFF3377FF);
                helper.setBackgroundRes(R.id.btn,R.drawable.blue_single_border);
            } else {
                helper.setTextColor(R.id.btn,0xFF666666);
                helper.setBackgroundRes(R.id.btn,R.drawable.gray_singal_border);
            }

            // Registers the button as a child view, so the row's OnItemChildClickListener receives
            // its clicks.
            helper.addOnClickListener(new int[]{R.id.btn});
        }
    }
}
