/*
 * Lists one FAQ category's questions in a RecyclerView, one data-bound row per QuestionsBean,
 * showing the question and answer behind fixed prefixes.
 */
package torderio.hlstaxi.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import torderio.hlstaxi.databinding.ItemFaqChildBinding;
import torderio.hlstaxi.models.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

public class QuesAnsAdapter extends RecyclerView.Adapter<QuesAnsAdapter.ViewHolder> {

    private List<QuestionsBean> faqsQuestion = new ArrayList<>();

    public QuesAnsAdapter(List<QuestionsBean> beanList) {
        // Keeps the caller's list itself; getItemCount reads its size on each call, so the list
        // must not be null.
        this.faqsQuestion = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemFaqChildBinding binding = ItemFaqChildBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The whole list is handed to the holder, which picks the entry at position itself.
        holder.bind(position, faqsQuestion);
    }

    @Override
    public int getItemCount() {
        return faqsQuestion.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ItemFaqChildBinding itemChildBinding;

        public ViewHolder(ItemFaqChildBinding binding) {
            super(binding.getRoot());
            itemChildBinding = binding;
        }

        public void bind(int position, List<QuestionsBean> questionsBeans) {
            // Each row reads the bean at its own adapter position; e.g. position 0 shows "Ques : "
            // plus the first question and "Ans : " plus its answer.
            itemChildBinding.tvQue.setText("Ques : " + questionsBeans.get(position).getQuestion());
            itemChildBinding.tvAns.setText("Ans : " + questionsBeans.get(position).getAnswer());
        }
    }
}
