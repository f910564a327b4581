/*
 * Forwards a tap on a child-office row to the adapter's OfficeSelectListener, passing the id,
 * name, address, user full name and logo of the office the row was bound to.
 */
package app.list.adapters;

import android.view.View;

import com.velvilix.erpdemo.dto.ChildOfficeDTO;

public class ChildOfficeClickListener implements View.OnClickListener {

	public final ChildOfficeAdapter adapter;
	public final ChildOfficeDTO office;

	public ChildOfficeClickListener(ChildOfficeAdapter adapter, ChildOfficeDTO office) {
		this.adapter = adapter;
		this.office = office;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onOfficeSelected(office.getOfficeId(), office.getOfficeName(),
				office.getOfficeAddress(), office.getUserFullName(), office.getOfficelogo());
	}
}
