/*
 * Binds the profile header row: a click handler plus, for a logged-in user, the name and avatar.
 * The binder keeps the last bound row's views and context in fields. This lets setUserInfo redraw
 * that row directly, but only after bind has run once.
 */
package com.pritedor.module.usercenter.m;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import b.f.a.k.a_2;

import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.CircleImageView;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.data.bean.UserInfo;
import com.pritedor.module.usercenter.DrawableRes;
import com.pritedor.module.usercenter.IdRes;
import com.pritedor.module.usercenter.LayoutRes;
import com.pritedor.module.usercenter.j.UserInfoItem;

/**
 * 用户头像信息
 */
public class UserInfoHolder extends ItemBinder<UserInfoItem> {

    /**
     * Read again on every bind, so a value passed to setUserInfo survives recycling.
     */
    private UserInfo userInfo;
    private Context context;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView vipTipView;


    public UserInfoHolder(UserInfo userInfo) {
        super(LayoutRes.usercenter_item_userinfo);
        this.userInfo = userInfo;
    }

    @Override
    public void bind(final BaseViewHolder holder, final UserInfoItem item) {
        this.context = holder.getConvertView().getContext();
        nameView = holder.getView(IdRes.tv_name);
        vipTipView = holder.getView(IdRes.tv_vip_tip);
        avatarView = holder.getView(IdRes.iv_head);
        ImageView vipView = holder.getView(IdRes.iv_head_vip);
        holder.getView(IdRes.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getClickListener() != null) {
                    item.getClickListener().onItemClick(holder.itemView.getContext(),
                            holder.getView(IdRes.layout_item),holder.getAdapterPosition());
                }
            }
        });
        // With a null or logged-out user, bind leaves the name, tip and avatar views as they are.
        if(userInfo != null && userInfo.isUserLogin()){
            bindUserInfo(userInfo);
        }
    }

    /**
     * 绑定用户信息
     * @param userInfo 用户信息
     */
    private void bindUserInfo(UserInfo userInfo){
        // Falls back to the account when the nickname is null or empty.
        nameView.setText(TextUtils.isEmpty(userInfo.getNickName()) ?
                userInfo.getAccount():userInfo.getNickName());
        a_2.a("");
        vipTipView.setVisibility(View.GONE);
        // Glide loads a non-empty avatar with the head icon as placeholder and error image. An
        // empty one gets that icon at once.
        if(!TextUtils.isEmpty(userInfo.getAvatar())){
            Glide.with(context).load(userInfo.getAvatar()).placeholder(DrawableRes.usercenter_ic_head)
                    .error(DrawableRes.usercenter_ic_head).centerCrop().into(avatarView);
        }else{
            avatarView.setImageResource(DrawableRes.usercenter_ic_head);
        }
    }

    /**
     * 更新用户信息
     */
    public void setUserInfo(UserInfo userInfo){
        this.userInfo = userInfo;
        // nameView is null before the first bind, so this only stores the user, and bind applies
        // it later.
        if(nameView != null){
            if(userInfo.isUserLogin()){
                bindUserInfo(userInfo);
            }else{
                // The logged-out state clears the name, shows the vip tip and uses a different
                // default head image from the logged-in one.
                nameView.setText("");
                vipTipView.setVisibility(View.VISIBLE);
                avatarView.setImageResource(DrawableRes.usercenter_head_defalt);
            }
        }
    }
}
