/*
 * Reads the bill id, the amount and a serialized Invoice from the starting Intent and writes them
 * into three text views. describe turns the invoice into labelled lines and adds a delivery-time
 * line or an address line according to the delivery way. roomName maps the address's room id back
 * to a stored community name through CommunitDao.
 */
package com.sellenex.wuye;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.bean.bean.Invoice;
import com.sellenex.cailehui.R;

import java.sql.SQLException;
import java.util.List;

/**
 * Shows the utilities bill HydropowerCoalCapture created: "bills_id", "amount" and the "invoice".
 */
public class JiaofeiActivity4 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaofei4);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.bills_id)).setText(getIntent().getStringExtra("bills_id"));
        ((TextView) findViewById(R.id.amount)).setText(getIntent().getStringExtra("amount") + " 元");
        ((TextView) findViewById(R.id.invoice)).setText(
                describe((Invoice) getIntent().getSerializableExtra("invoice")));
    }

    /** The invoice as lines of text; "不需要发票" when none was asked for. */
    private String describe(Invoice invoice) {
        // A missing invoice and any value other than exactly "Y" both show the no-invoice text.
        if (invoice == null || !"Y".equals(invoice.getIs_need_invoice())) {
            return "不需要发票";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("发票类型：").append(invoice.getInvoice_type())
                .append("\n发票抬头：").append(invoice.getInvoice_title())
                .append("\n联系人：").append(invoice.getContacts())
                .append("\n联系电话：").append(invoice.getTelephone())
                .append("\n送票方式：").append(invoice.getDelivery_way());
        // A delivery way other than these two adds no extra line.
        if ("送票上门".equals(invoice.getDelivery_way())) {
            sb.append("\n送票时间：").append(invoice.getDelivery_time());
        } else if ("快递".equals(invoice.getDelivery_way())) {
            sb.append("\n收票地址：").append(roomName(invoice.getAddress_id()));
        }
        return sb.toString();
    }

    /** The community name of the stored room address_id names, else the id itself. */
    private String roomName(String room_id) {
        try {
            List<Community> rooms = new CommunitDao(this).getall(room_id);
            // Only the first match is used; no match or a database error falls back to the raw id,
            // so "12" with no stored room shows as "12".
            if (!rooms.isEmpty()) {
                return rooms.get(0).getCommunity_name();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return room_id;
    }
}
