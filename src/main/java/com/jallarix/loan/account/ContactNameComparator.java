package com.jallarix.loan.account;

import com.jallarix.loan.model.profile.ContactInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * 根据联系人名字进行排序的规则实现类
 */
class ContactNameComparator implements Comparator {
	final ContactsLoader owner;
	final Collator collator;
	
	ContactNameComparator(ContactsLoader owner, Collator collator) {
		this.owner = owner;
		this.collator =collator;
	}

	/**
	 * Names are never empty here, because ContactsLoader drops contacts that lack one.
	 */
	public int compare(ContactInfo cl, ContactInfo cr) {
		return collator.compare(cl.client_name, cr.client_name);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compare((ContactInfo) lhs, (ContactInfo) rhs);
	}
}
