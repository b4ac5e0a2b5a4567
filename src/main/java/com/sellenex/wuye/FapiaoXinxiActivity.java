/*
 * The invoice fields stay hidden until "need" is checked, and the delivery way swaps a
 * delivery-time field for a room spinner. The spinner lists the community names of the rooms
 * loaded from CommunitDao, in rooms' order, so the selected position indexes rooms directly. On
 * "确定" the choices go into the result Intent and the screen finishes with RESULT_OK; back finishes
 * without setting a result.
 */
package com.sellenex.wuye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.cailehui.R;
import com.sellenex.util.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The invoice form of the utilities payment. "确定" returns is_need_invoice ("Y"/"N") and, for an
 * invoice, invoice_type, invoice_title, contacts, telephone and delivery_way: "送票上门" with
 * delivery_time, or "快递" with address_id, the room_id of one of the user's stored rooms.
 */
public class FapiaoXinxiActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioGroup need_invoice, invoice_type, delivery_way;
    private View invoice_form, address_row;
    private EditText invoice_title, contacts, telephone, delivery_time;
    private Spinner address;
    /**
     * Starts empty, so a failed database read leaves an empty spinner rather than a null list.
     */
    private List<Community> rooms = new ArrayList<Community>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_xinxi);
        need_invoice = (RadioGroup) findViewById(R.id.need_invoice);
        invoice_type = (RadioGroup) findViewById(R.id.invoice_type);
        delivery_way = (RadioGroup) findViewById(R.id.delivery_way);
        invoice_form = findViewById(R.id.invoice_form);
        address_row = findViewById(R.id.address_row);
        invoice_title = (EditText) findViewById(R.id.invoice_title);
        contacts = (EditText) findViewById(R.id.contacts);
        telephone = (EditText) findViewById(R.id.telephone);
        delivery_time = (EditText) findViewById(R.id.delivery_time);
        address = (Spinner) findViewById(R.id.address);

        // The express ticket goes to one of the user's rooms, shown by community name.
        try {
            // If the query throws, rooms stays empty, the spinner has no entries, and choosing
            // express delivery then stops at the choose-address toast.
            rooms = new CommunitDao(this).getCalls();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // names is built in rooms' order; the later rooms.get(position) depends on the two lists
        // matching index for index.
        ArrayList<String> names = new ArrayList<String>();
        for (Community room : rooms) {
            names.add(room.getCommunity_name());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        address.setAdapter(adapter);

        need_invoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only need_yes shows the form; any other choice hides it.
                invoice_form.setVisibility(checkedId == R.id.need_yes ? View.VISIBLE : View.GONE);
            }
        });
        delivery_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Express hides the time field and shows the room row; any other way does the
                // opposite.
                boolean express = checkedId == R.id.deliver_express;
                delivery_time.setVisibility(express ? View.GONE : View.VISIBLE);
                address_row.setVisibility(express ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.ok:
            Intent data = new Intent();
            // Anything but need_yes, including nothing checked (-1), counts as no invoice and
            // sends only "N".
            if (need_invoice.getCheckedRadioButtonId() != R.id.need_yes) {
                data.putExtra("is_need_invoice", "N");
            } else {
                // checkedText returns the visible label of the checked button, so delivery_way
                // carries that text, and it is compared below against "快递".
                String way = checkedText(delivery_way);
                data.putExtra("is_need_invoice", "Y");
                data.putExtra("invoice_type", checkedText(invoice_type));
                data.putExtra("invoice_title", invoice_title.getText().toString().trim());
                data.putExtra("contacts", contacts.getText().toString().trim());
                data.putExtra("telephone", telephone.getText().toString().trim());
                data.putExtra("delivery_way", way);
                if (way.equals("快递")) {
                    int i = address.getSelectedItemPosition();
                    // An empty spinner gives -1; the toast ends the click here, with no result set
                    // and the screen still open.
                    if (i < 0) {
                        ToastUtil.show("请选择收票地址");
                        return;
                    }
                    // address_id is the room_id at the same index as the shown name; for example,
                    // selecting the second name sends rooms.get(1).getRoom_id().
                    data.putExtra("address_id", rooms.get(i).getRoom_id());
                } else {
                    data.putExtra("delivery_time", delivery_time.getText().toString().trim());
                }
            }
            setResult(RESULT_OK, data);
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Expects group to have a checked button; the result is that button's text as shown, such as
     * "快递".
     */
    private String checkedText(RadioGroup group) {
        return ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }
}
