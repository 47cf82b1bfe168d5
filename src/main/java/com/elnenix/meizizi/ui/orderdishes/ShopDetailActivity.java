/*
 * Shows one restaurant's detail screen. onCreate reads the shop id from the launching intent,
 * looks up the views and wires the click handlers, then getDetailContents posts the id, plus the
 * stored token when there is one, to the restaurant endpoint on a worker thread. The worker stores
 * the parsed ShopDetailInfo in info and signals handler, which fills the header and list on the
 * main thread. The collect button runs a second request whose reply goes to mHandler. While the
 * activity exists it is registered in MainActivity.activityList, and onDestroy removes it.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.user.LoginActivity;
import com.elnenix.meizizi.ui.user.ParseUserInfo;
import com.elnenix.meizizi.ui.user.ResultInfo;
import com.elnenix.meizizi.view.MarqueenTextView;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopDetailActivity extends Activity{

    /**
     * Message codes for handler: INIT means info now holds a parsed response, and NETERROR means
     * the detail request failed.
     */
    private static final int INIT = 0x65;
    private static final int NETERROR = 0xc9;
    /**
     * Endpoint for the restaurant detail POST; collectURL below is the endpoint for the collect
     * POST.
     */
    private String contentURL = "http://api.dishes.example/WebService/Restaurant/";
    private ImageView btn_back;
    private RefreshListView listView;
    private ShopDetailIngredientAdapter adapter;
    private ImageView headImg;
    private ProgressBar headProbar;
    private ImageView img_map;
    private ImageView img_order;
    private ImageView img_call;
    private MarqueenTextView txt_name;
    private MarqueenTextView txt_address;
    private MarqueenTextView txt_sconto;
    private LinearLayout headItem;
    private LoadingDialog dialog;
    /**
     * Starts as an empty object; getDetailContents replaces it with the parsed response before
     * INIT is sent.
     */
    private ShopDetailInfo info = new ShopDetailInfo();
    private String[] phoneItems;
    private String collectURL = "http://api.dishes.example/WebService/Collect/";
    private ResultInfo resultInfo;
    private String shopID;
    private Button mzz_collection;
    private View headView;

    /**
     * The handler is created during construction on the main thread, so this no-argument Handler
     * runs handleMessage there, and the view updates below happen on the UI thread even though the
     * worker thread sends the messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == INIT) {
                dialog.dismiss();
                // phoneItems is built here, after the response has arrived; the call and order
                // buttons read it.
                phoneItems = generateList();
                adapter = new ShopDetailIngredientAdapter(ShopDetailActivity.this, info.getIngredientList());
                // The header holds the banner, name, address and action buttons, and it is added
                // as the list's first row before the adapter is set.
                listView.addHeaderView(headView);
                listView.setAdapter(adapter);
                // The banner URL is the service host joined to the relative path from the
                // response. The progress bar is shown when loading starts and hidden on failure,
                // completion and cancellation, so no outcome leaves it spinning.
                ImageLoader.getInstance().displayImage(
                        "http://api.dishes.example"+ info.getBannerImageURL(), headImg,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String arg0,
                                                         View arg1) {
                                headProbar
                                        .setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String arg0,
                                                        View arg1,
                                                        FailReason arg2) {
                                headProbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(
                                    String arg0, View arg1,
                                    Bitmap arg2) {
                                headProbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingCancelled(String arg0,
                                                           View arg1) {
                                headProbar.setVisibility(View.GONE);
                            }
                        });
                txt_name.setText(info.getRestaurantName());
                txt_address.setText(info.getLocation());
                // A memo that is blank after trimming hides the memo strip; INVISIBLE keeps the
                // strip's space in the header layout.
                if (info.getMemo().trim().equals("")) {
                    headItem.setVisibility(View.INVISIBLE);
                } else {
                    headItem.setVisibility(View.VISIBLE);
                    txt_sconto.setText(info.getMemo());
                }
            } else if (msg.what == NETERROR) {
                dialog.dismiss();
                Toast.makeText(ShopDetailActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        };
    };
    /**
     * Handles the collect reply sent by the worker under the "result" key. A non-null collect
     * result shows the server's message, and any other reply shows the generic network error. The
     * loading dialog is dismissed on both paths.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            resultInfo = ParseUserInfo.ParseInfo(result);
            if (resultInfo.getCollectResult() !=null) {
                dialog.dismiss();
                Toast.makeText(ShopDetailActivity.this, resultInfo.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                Toast.makeText(ShopDetailActivity.this,R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail_page);
        // The activity stays in the shared activity list until onDestroy removes it.
        MainActivity.activityList.add(this);
        // The "id" extra is used by both the detail request and the collect request.
        shopID = this.getIntent().getExtras().getString("id");
        findById();
        setListener();
        getDetailContents();
    }

    @Override
    protected void onDestroy() {
        MainActivity.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * The back button, the list and the collect button come from the activity layout. Every other
     * view belongs to the separately inflated header, so it is looked up on headView, not through
     * the activity's findViewById.
     */
    private void findById() {
        btn_back = (ImageView)findViewById(R.id.shop_detail_back);
        listView = (RefreshListView)findViewById(R.id.shop_detail_page_listview);
        headView = LayoutInflater.from(this).inflate(R.layout.shop_detail_top_item, null);

        headImg = (ImageView)headView.findViewById(R.id.shop_detail_top_item_img);
        headProbar = (ProgressBar)headView.findViewById(R.id.shop_detail_top_item_probar);
        headItem = (LinearLayout)headView.findViewById(R.id.shop_detail_top_item_bg);
        img_order = (ImageView)headView.findViewById(R.id.shop_detail_top_2order);
        img_call = (ImageView)headView.findViewById(R.id.shop_detail_top_call);
        txt_name = (MarqueenTextView)headView.findViewById(R.id.shop_detail_top_shopname);
        txt_address = (MarqueenTextView)headView.findViewById(R.id.shop_detail_top_address);
        txt_sconto = (MarqueenTextView)headView.findViewById(R.id.shop_detail_top_sconto);
        img_map = (ImageView)headView.findViewById(R.id.shop_detail_top_map);
        dialog = new LoadingDialog(this, R.style.LoadingDialog);
        mzz_collection = (Button)findViewById(R.id.shop_detail_collect);

    }

    private void setListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If none of the three phone fields had a value, a short toast is shown and no
                // dialog opens.
                if (phoneItems.length > 0) {
                    ShowListDialog(phoneItems);
                } else {
                    Toast.makeText(ShopDetailActivity.this, "暂无电话", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the restaurant's id, name, address, full banner URL and phone array on to
                // the ordering screen.
                Intent intent = new Intent(ShopDetailActivity.this, OrderListActivity.class);
                intent.putExtra("id", info.getID());
                intent.putExtra("name", info.getRestaurantName());
                intent.putExtra("address", info.getLocation());
                intent.putExtra("imgUrl", "http://api.dishes.example"+ info.getBannerImageURL());
                intent.putExtra("phone", phoneItems);
                startActivity(intent);
            }
        });
        img_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopDetailActivity.this, ShopDetailInMapActivity.class);
                // The coordinates are passed on as the Strings held in ShopDetailInfo, without
                // conversion.
                intent.putExtra("lat", info.getLatitude());
                intent.putExtra("lng", info.getLongitude());
                intent.putExtra("name", info.getRestaurantName());
                intent.putExtra("address",info.getLocation());
                startActivity(intent);
            }
        });
        mzz_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token counts as logged out, so the login screen opens with flag
                // 2 and no collect request is sent.
                if (AccountKeep.readToken(ShopDetailActivity.this).equals("")) {
                    Intent intent = new Intent(ShopDetailActivity.this,
                            LoginActivity.class);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                } else {
                    dialog.show();
                    // The POST runs off the main thread. Its result travels in a Bundle under
                    // "result", which is the key mHandler reads back.
                    Thread thread = new Thread(new Runnable() {

                        @Override
                        public void run() {

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("Token", AccountKeep.readToken(ShopDetailActivity.this));
                            map.put("RestaurantID", shopID);
                            String result = HttpUtils.post(map,
                                    collectURL);
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", result);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    });
                    thread.start();
                }
            }
        });
    }

    /**
     * Shows the loading dialog and starts the detail request; handler dismisses the dialog on both
     * INIT and NETERROR.
     */
    private void getDetailContents() {
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ID", shopID);
                // The token is added only when one is stored, so logged-out users still get the
                // details.
                if(!AccountKeep.readToken(ShopDetailActivity.this).equals("")){
                    map.put("Token", AccountKeep.readToken(ShopDetailActivity.this));
                }
                String contents = HttpUtils.post(map, contentURL);
                // HttpUtils.post signals failure with the literal string "error", which is checked
                // before any parsing.
                if (contents.equals("error")) {
                    handler.sendEmptyMessage(NETERROR);
                } else {
                    // info is assigned on the worker thread before INIT is sent, so handler sees
                    // the parsed object when it reads it.
                    info = ParseOrderDishes.parseShopDetailInfo(contents);
                    handler.sendEmptyMessage(INIT);

                }
            }
        });
        thread.start();
    }

    /**
     * Collects the non-empty numbers in a fixed order: post phone, contact phone, officer phone.
     * For example, with post "", contact "123" and officer "456" the result is {"123","456"}. The
     * array holds between zero and three entries.
     */
    private String[] generateList(){
        ArrayList<String> list = new ArrayList<String>();
        if (!info.getPostPhoneNumber().equals("")) {
            list.add(info.getPostPhoneNumber());
        }
        if (!info.getContactPhone().equals("")) {
            list.add(info.getContactPhone());
        }
        if (!info.getOfficerPhone().equals("")) {
            list.add(info.getOfficerPhone());
        }
        String[] items = new String[list.size()];
        for (int i=0; i<list.size(); i++){
            items[i] = list.get(i);
        }
        return items;
    }


    /**
     * Lists the numbers in a dialog. Tapping one starts ACTION_DIAL with a "tel:" URI, which opens
     * the dialer with the number filled in but does not place the call.
     */
    private void ShowListDialog(final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShopDetailActivity.this);
        builder.setTitle("电话列表");
        builder.setItems(items, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+items[which]));
                startActivity(dialIntent);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }
}
