/*
 * Shows a list of contacts for selection and a save action in the toolbar. The repository's
 * white-listed contacts and a deferred full contact load run as two sources that are zipped into
 * one result. Loading, success and error hooks on the view model wrap that work. The result is
 * flattened into single items, mapped, collected into a list and passed to a consumer that
 * receives the activity. The menu's save view gets a click listener that also receives the
 * activity.
 */
package com.welrifen.gamingmode.contacts.view

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseActivity
import com.welrifen.gamingmode.contacts.viewmodel.ContactsViewModel
import dagger.android.AndroidInjection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleDefer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.ContactItem
import unnamed.ContactMapper
import unnamed.ContactsAdapter
import unnamed.ContactsBinding
import unnamed.ContactsMerger
import unnamed.IgnoreError
import unnamed.ListToItems
import unnamed.LoadContactsTask
import unnamed.SaveClickListener
import unnamed.ShowContactsConsumer
import unnamed.ViewModelFactory

class ContactsActivity : BaseActivity() {

    private var recyclerView: RecyclerView? = null
    val contacts: MutableList<ContactItem> = mutableListOf()
    var adapter: ContactsAdapter? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ContactsViewModel>
    lateinit var contactsViewModel: ContactsViewModel

    private lateinit var context: Context

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is already set when the
        // view model is requested below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        context = this

        // Instantiating Activity Binding instance
        val bindings: ContactsBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_contacts)
        contactsViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(ContactsViewModel::class.java)

        // align the Data-Views with their respective ViewModels
        bindings.setViewModel(contactsViewModel)

        setToolbarTitle(getString(R.string.title_select_contacts))

        setupToolbar()

        recyclerView = bindings.recyclerView
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // The adapter is handed the activity's contacts list, which is empty at this point.
        adapter = ContactsAdapter(context, contacts, R.layout.list_item_contact, 12)
        recyclerView?.adapter = adapter

        // Combine the white-listed contacts with all contacts and show the result in the list
        val viewModel = contactsViewModel
        val contactRepository = viewModel.contactRepository
        // The subscription is added to the inherited disposable container. SingleDefer wraps the
        // task so the full load starts only on subscription, not while the chain is built. Zip
        // waits for both sources to succeed, and a failure in either fails the whole Single. The
        // hooks above subscribeOn run on the io scheduler. Everything after observeOn, including
        // the mapping and the final consumer, runs on the main thread. Errors reach both
        // ErrorLoadingHandler and the subscriber's error consumer.
        disposable.add(Single.zip(
            contactRepository.getWhiteListedContacts(),
            SingleDefer(LoadContactsTask(contactRepository)),
            ContactsMerger.INSTANCE
        )
            .doOnSubscribe(ContactsViewModel.LoadingStartHandler(viewModel))
            .doOnSuccess(ContactsViewModel.LoadingStopHandler(viewModel))
            .doOnError(ContactsViewModel.ErrorLoadingHandler(viewModel))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .flatMapIterable(ListToItems.INSTANCE)
            .map(ContactMapper.INSTANCE)
            .toList()
            .subscribe(ShowContactsConsumer(this), IgnoreError.INSTANCE))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_all_apps, menu)
        val menuItem = menu.findItem(R.id.menuSave)
        // The safe cast leaves textView null when the item is missing or its action view is not a
        // TextView, and then no save listener is attached.
        val textView = menuItem?.actionView as? TextView
        textView?.setOnClickListener(SaveClickListener(this))
        return true
    }
}
