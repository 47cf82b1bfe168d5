/*
 * Callback reporting a click on a widget inside a list row, with its position.
 */
package com.elnenix.meizizi.entity;

import android.view.View;

/**
 * 抽象接口，添加按钮监听接口
 * */
public interface ListItemClickHelp {  
    void onClick(View item,View widget,int position,int which);  
}
