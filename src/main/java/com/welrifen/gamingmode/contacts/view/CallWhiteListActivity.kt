/*
 * Lists the whitelisted contacts for one settings id and lets the user add, select and delete
 * them. onCreate loads the WHITELIST setting into the view model, attaches a ContactAdapter that
 * shares the contacts list, and wires the floating buttons to their click listeners. loadWhitelist
 * refills contacts from contactRepository. It runs once at startup and again when request 1001
 * returns RESULT_OK. Toggling a row's checkbox updates that contact through the view model and, in
 * selectable mode, the adapter's selection.
 */
package com.welrifen.gamingmode.contacts.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import android.databinding.Observable
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.clans.fab.FloatingActionButton
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.base.BaseActivity
import com.welrifen.gamingmode.contacts.viewmodel.CallWhiteListViewModel
import com.welrifen.gamingmode.settings.model.SettingsEnum
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import unnamed.ActivityCallWhitelistBinding
import unnamed.AddContactClickListener
import unnamed.AddNumberClickListener
import unnamed.Contact
import unnamed.ContactAdapter
import unnamed.ContactsHelper
import unnamed.DeleteContactsClickListener
import unnamed.PermissionManager
import unnamed.ViewModelFactory

class CallWhiteListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CallWhiteListViewModel>

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var helper: ContactsHelper


    lateinit var callWhitelistViewModel: CallWhiteListViewModel

    var adapter: ContactAdapter? = null

    private lateinit var context: Context

    /**
     * The adapter is given this same instance, so loadWhitelist clears and refills it in place
     * rather than replacing it.
     */
    val contacts = mutableListOf<Contact>()

    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var fab: FloatingActionButton? = null

    private val viewModelCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the factory and helpers are ready when used
        // below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        context = this


        val bindings = DataBindingUtil.setContentView<ActivityCallWhitelistBinding>(
            this, R.layout.activity_call_whitelist
        )

        val title = getString(R.string.whitelist_calls)
        setToolbarTitle(title)
        setupToolbar()


        // Init model
        callWhitelistViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(CallWhiteListViewModel::class.java)

        // As a primitive getLongExtra never yields null, so a missing extra becomes -1 and the
        // setting query still runs with it.
        val id: Long? = intent.getLongExtra("master_settings_id", -1L)

        val viewModel = callWhitelistViewModel
        viewModel.gameId = id
        id?.let {
            // The loaded entity and any error are handed to the view model's SettingLoader and
            // LoadSubscriber.
            viewModel.disposables.add(
                viewModel.settingsRepository.getSetting(SettingsEnum.WHITELIST.value, it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ entity ->
                        CallWhiteListViewModel.SettingLoader(viewModel).accept(entity)
                    }, { error ->
                        CallWhiteListViewModel.LoadSubscriber(viewModel).accept(error)
                    })
            )
        }

        bindings.setViewModel(callWhitelistViewModel)

        recyclerView = bindings.recyclerView
        recyclerView?.layoutManager = LinearLayoutManager(this)

        //creating our adapter
        val contactAdapter = ContactAdapter(context, contacts, R.layout.list_item_contact)
        adapter = contactAdapter
        // Every row's checkbox reports to checkedChangeListener, which relies on each checkbox's
        // tag holding its row index.
        contactAdapter.checkedChangeListener = checkedChangeListener

        // Listen while selection changes
        contactAdapter.selectionChange?.let {
            // Each selection change redraws the whole list.
            disposable.add(
                it.subscribe { adapter?.notifyDataSetChanged() }
            )
        }

        recyclerView?.adapter = adapter


        val fabMenu = bindings.fabMenu
        fabMenu.setOnMenuButtonClickListener { fabMenu.toggle(true) }

        bindings.fabAddContact.setOnClickListener(AddContactClickListener(fabMenu, this))
        bindings.fabAddNumber.setOnClickListener(AddNumberClickListener(fabMenu, this))

        emptyView = bindings.emptyView
        callWhitelistViewModel.whitelistEnabled.addOnPropertyChangedCallback(viewModelCallback)

        fab = bindings.fabDelete
        fab?.setOnClickListener(DeleteContactsClickListener(this))

        // Called last because it writes into adapter and emptyView, which are only set above.
        loadWhitelist()
    }

    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            val index = compoundButton?.tag as Int
            callWhitelistViewModel.updateContactStatus(contacts[index], isChecked)

            adapter?.let {
                // Selection is tracked only while the adapter is in selectable mode.
                if (it.isSelectable) {

                    if (isChecked) it.addSelection(index)
                    else it.removeSelection(index)

                }
            }
        }

    fun loadWhitelist() {
        // observeOn comes before the mapping, so each record is wrapped in a Contact on the main
        // thread before the list is collected.
        val subscription = callWhitelistViewModel.contactRepository.getWhiteListedContacts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .flatMapIterable { it }
            .map { Contact(it) }
            .toList()
            .subscribe({ response ->
                contacts.clear()
                contacts.addAll(response)

                adapter?.notifyDataSetChanged()
                // An empty result shows the empty view and a non-empty one hides it.
                emptyView?.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
            }, Throwable::printStackTrace)

        disposable.add(subscription)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled result, leaves the list as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadWhitelist()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        callWhitelistViewModel.whitelistEnabled.removeOnPropertyChangedCallback(viewModelCallback)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // Results go to permissionManager before the base class handles them.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
